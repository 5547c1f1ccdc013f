/*
 * Static Dagger provider that supplies the TravelDao from the user database.
 */
package app.di;

import app.checkin.TravelDao;
import com.dalbedor.clubtimmisa.data.CTUserDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TravelDaoProvider implements Factory {
  /**
   * Forwards to DatabaseModule, which returns the database's getUserDao() result.
   */
  public static TravelDao provideTravelDao(CTUserDatabase database) {
    // The result of provideThirdDao is null-checked; a null there throws instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideThirdDao(database));
  }
}
