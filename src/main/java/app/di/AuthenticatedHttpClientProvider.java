/*
 * Dagger factory entry point for the authenticated OkHttpClient: it delegates to NetworkModule and
 * fails with Dagger's null-from-provides error if the module returns null.
 */
package app.di;

import auth.TokenAuthInterceptor;
import config.AppConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public abstract class AuthenticatedHttpClientProvider implements Factory {
  public static OkHttpClient provideHttpClient(AppConfig config,
      TokenAuthInterceptor authenticator) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthenticatedHttpClient(config, authenticator));
  }
}
