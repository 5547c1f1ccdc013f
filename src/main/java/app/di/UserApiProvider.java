/*
 * Static Dagger provider that returns a TravelApi built by provideFourthApi from the config,
 * client and Gson.
 */
package app.di;

import app.api.TravelApi;
import com.google.gson.Gson;
import config.AppConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public abstract class UserApiProvider implements Factory {
  /**
   * TravelApi shares the main API base URL with UserApi.
   */
  public static TravelApi provideUserApi(AppConfig config, OkHttpClient client, Gson gson) {
    // Throws if the module returns null, so this provider never hands out a null TravelApi.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideFourthApi(config, client, gson));
  }
}
