/*
 * Dagger factory entry point returning the year-less day-month LocalDate adapter from
 * JodaTypeAdapters, checked for null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.gson.TypeAdapter;

public abstract class DayMonthAdapterProvider implements Factory {
  public static TypeAdapter provideAdapter() {
    return Preconditions.checkNotNullFromProvides(JodaTypeAdapters.INSTANCE.dayMonthAdapter());
  }
}
