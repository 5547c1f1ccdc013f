/*
 * Supplies an OkHttpClient built from the config through NetworkModule's provideHttpClient.
 */
package app.di;

import config.AppConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public abstract class PublicHttpClientProvider implements Factory {
  public static OkHttpClient provideHttpClient(AppConfig config) {
    // A null client from the module throws an exception here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideHttpClient(config));
  }
}
