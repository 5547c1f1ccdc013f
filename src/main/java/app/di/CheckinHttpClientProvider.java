/*
 * Supplies an OkHttpClient built from the config by NetworkModule's provideBaseHttpClient.
 */
package app.di;

import config.AppConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public abstract class CheckinHttpClientProvider implements Factory {
  public static OkHttpClient provideHttpClient(AppConfig config) {
    // Throws an exception here if the module returns no client.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideBaseHttpClient(config));
  }
}
