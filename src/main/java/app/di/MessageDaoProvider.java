/*
 * Static Dagger provider for the PushBoardingPassDao, read from the user database through
 * provideSecondDao.
 */
package app.di;

import app.checkin.PushBoardingPassDao;
import com.dalbedor.clubtimmisa.data.CTUserDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MessageDaoProvider implements Factory {
  /**
   * Forwards to DatabaseModule, which returns the database's getMessageDao() result.
   */
  public static PushBoardingPassDao provideMessageDao(CTUserDatabase database) {
    // A null result from the module makes checkNotNullFromProvides throw instead of injecting
    // null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideSecondDao(database));
  }
}
