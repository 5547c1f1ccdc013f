/*
 * Supplies the injected CheckinApi by passing the config, HTTP client and Gson to NetworkModule's
 * provideThirdApi.
 */
package app.di;

import app.api.CheckinApi;
import com.google.gson.Gson;
import config.AppConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public abstract class CheckinApiProvider implements Factory {
  public static CheckinApi provideCheckinApi(AppConfig config, OkHttpClient client, Gson gson) {
    // A null result from the module throws an exception here, so a null is never injected.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideThirdApi(config, client, gson));
  }
}
