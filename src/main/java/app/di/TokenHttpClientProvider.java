/*
 * Supplies an OkHttpClient built from the config through NetworkModule's provideMinimalHttpClient.
 */
package app.di;

import config.AppConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public abstract class TokenHttpClientProvider implements Factory {
  public static OkHttpClient provideHttpClient(AppConfig config) {
    // Throws an exception here if the module returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMinimalHttpClient(config));
  }
}
