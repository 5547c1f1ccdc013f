package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import x3.n_2;

public abstract class DateTimeAdapterProvider implements Factory {
  /**
   * Fresh adapter per call that keeps the parsed offset as its zone.
   */
  public static n_2 provideDateTimeAdapter() {
    return Preconditions.c(JodaTypeAdapters.INSTANCE.dateTimeAdapter());
  }
}
