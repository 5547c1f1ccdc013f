package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import x3.n_2;

public abstract class DayMonthAdapterProvider implements Factory {
  /**
   * Fresh adapter per call; month names parse in English only.
   */
  public static n_2 provideDayMonthAdapter() {
    return Preconditions.c(JodaTypeAdapters.INSTANCE.dayMonthAdapter());
  }
}
