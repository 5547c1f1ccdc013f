/*
 * Dagger factory entry point for the LocalDateTime adapter with the month-day-year pattern and no
 * post-processing, checked for null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.gson.TypeAdapter;

public abstract class PlainDateTimeAdapterProvider implements Factory {
  public static TypeAdapter provideAdapter() {
    return Preconditions.checkNotNullFromProvides(JodaTypeAdapters.INSTANCE.plainDateTimeAdapter());
  }
}
