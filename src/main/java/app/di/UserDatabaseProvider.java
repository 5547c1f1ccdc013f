/*
 * Dagger factory entry point that builds the Room user database through DatabaseModule and fails
 * if the module returns null.
 */
package app.di;

import android.content.Context;

import com.dalbedor.clubtimmisa.data.CTUserDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class UserDatabaseProvider implements Factory {
  public static CTUserDatabase provideDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDatabase(context));
  }
}
