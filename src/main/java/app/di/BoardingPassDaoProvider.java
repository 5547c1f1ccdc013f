/*
 * Static Dagger provider method that hands out a BoardingPassRepository taken from the user
 * database.
 */
package app.di;

import app.checkin.BoardingPassRepository;
import com.dalbedor.clubtimmisa.data.CTUserDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BoardingPassDaoProvider implements Factory {
  /**
   * Forwards to DatabaseModule, which returns the database's getTravelDao() result.
   */
  public static BoardingPassRepository provideBoardingPassDao(CTUserDatabase database) {
    // checkNotNullFromProvides throws if provideFirstDao returns null, so no null reaches the
    // injected field.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideFirstDao(database));
  }
}
