/*
 * Dagger factory entry point for the Gson instance: passes the three date adapters, in the same
 * order, to NetworkModule.provideGson and rejects a null result.
 */
package app.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.gson.TypeAdapter;

public abstract class GsonProvider implements Factory {
  public static Gson provideGson(TypeAdapter dateTimeTypeAdapter, TypeAdapter localDateTimeTypeAdapter,
      TypeAdapter localDateTypeAdapter) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideGson(dateTimeTypeAdapter, localDateTimeTypeAdapter, localDateTypeAdapter));
  }
}
