/*
 * Supplies the injected TokenApi by passing the config, HTTP client and Gson to NetworkModule's
 * provideSecondApi.
 */
package app.di;

import app.api.TokenApi;
import com.google.gson.Gson;
import config.AppConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public abstract class TokenApiProvider implements Factory {
  public static TokenApi provideTokenApi(AppConfig config, OkHttpClient client, Gson gson) {
    // A null result from the module becomes an exception, so a null is never injected.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSecondApi(config, client, gson));
  }
}
