/*
 * Dagger factory entry point that builds the AppConfig through AppProvidesModule and rejects a
 * null result with Dagger's null-from-provides check.
 */
package app.di;

import android.content.Context;

import config.AppConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AppConfigProvider implements Factory {
  public static AppConfig provideAppConfig(Context context) {
    return Preconditions.checkNotNullFromProvides(AppProvidesModule.INSTANCE.provideAppConfig(context));
  }
}
