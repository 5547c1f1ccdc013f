/*
 * Dagger factory entry point returning the month-day-year DateTime adapter whose parsed values are
 * moved to UTC, checked for null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.gson.TypeAdapter;

public abstract class LegacyDateTimeAdapterProvider implements Factory {
  public static TypeAdapter provideAdapter() {
    return Preconditions.checkNotNullFromProvides(JodaTypeAdapters.INSTANCE.legacyDateTimeAdapter());
  }
}
