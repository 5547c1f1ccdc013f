/*
 * Supplies the injected UserApi by passing the config, HTTP client and Gson to NetworkModule's
 * provideFirstApi.
 */
package app.di;

import app.api.UserApi;
import com.google.gson.Gson;
import config.AppConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public abstract class PublicApiProvider implements Factory {
  public static UserApi providePublicApi(AppConfig config, OkHttpClient client, Gson gson) {
    // checkNotNullFromProvides turns a null result from the module into an exception.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideFirstApi(config, client, gson));
  }
}
