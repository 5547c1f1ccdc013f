/*
 * Static Dagger provider that builds a Gson from four date and time type adapters through
 * NetworkModule.
 */
package app.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.gson.TypeAdapter;

public abstract class CheckinGsonProvider implements Factory {
  /**
   * Four same-typed adapters; their order maps to DateTime, LocalDateTime, LocalDate, LocalTime.
   */
  public static Gson provideGson(TypeAdapter dateTimeTypeAdapter,
      TypeAdapter localDateTimeTypeAdapter, TypeAdapter localDateTypeAdapter, TypeAdapter localTimeTypeAdapter) {
    // All four parameters are raw TypeAdapter, so swapped arguments still compile; only their
    // position keeps each adapter on its own type.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideGsonWithLocalTime(dateTimeTypeAdapter, localDateTimeTypeAdapter, localDateTypeAdapter, localTimeTypeAdapter));
  }
}
