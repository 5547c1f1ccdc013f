package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import x3.n_2;

public abstract class LegacyDateTimeAdapterProvider implements Factory {
  /**
   * Each call builds a fresh adapter that relabels parsed times as UTC.
   */
  public static n_2 provideLegacyDateTimeAdapter() {
    return Preconditions.c(JodaTypeAdapters.INSTANCE.legacyDateTimeAdapter());
  }
}
