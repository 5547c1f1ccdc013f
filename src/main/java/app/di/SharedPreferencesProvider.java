/*
 * Dagger factory entry point for the default SharedPreferences of the given Context, obtained
 * through AppProvidesModule and checked for null.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SharedPreferencesProvider implements Factory {
  public static SharedPreferences provideSharedPreferences(Context context) {
    return Preconditions.checkNotNullFromProvides(AppProvidesModule.INSTANCE.provideSharedPreferences(context));
  }
}
