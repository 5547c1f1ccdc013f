package app.di;

import app.checkin.UserDao;
import com.dalbedor.clubtimmisa.data.CTUserDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FourthDaoProvider implements Factory {
  /**
   * Forwards to DatabaseModule, which returns the database's getTravelInfoDao() result.
   */
  public static UserDao provideFourthDao(CTUserDatabase database) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideFourthDao(database));
  }
}
