/*
 * Static Dagger provider that exposes the UserDao drawn from the user database through
 * provideFourthDao.
 */
package app.di;

import app.checkin.UserDao;
import com.dalbedor.clubtimmisa.data.CTUserDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class UserDaoProvider implements Factory {
  /**
   * Forwards to DatabaseModule, which returns the database's getTravelInfoDao() result.
   */
  public static UserDao provideUserDao(CTUserDatabase database) {
    // checkNotNullFromProvides turns a null module result into an exception at injection time.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideFourthDao(database));
  }
}
