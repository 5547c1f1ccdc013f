/*
 * Dagger factory entry point for the LocalTime adapter using the four-digit HHmm pattern, checked
 * for null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.gson.TypeAdapter;

public abstract class LocalTimeAdapterProvider implements Factory {
  public static TypeAdapter provideAdapter() {
    return Preconditions.checkNotNullFromProvides(JodaTypeAdapters.INSTANCE.localTimeAdapter());
  }
}
