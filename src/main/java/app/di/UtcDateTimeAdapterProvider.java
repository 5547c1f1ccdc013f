package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import x3.n_2;

public abstract class UtcDateTimeAdapterProvider implements Factory {
  /**
   * Fresh adapter per call, with the offset-free pattern added as a candidate.
   */
  public static n_2 provideUtcDateTimeAdapter() {
    return Preconditions.c(JodaTypeAdapters.INSTANCE.utcDateTimeAdapter());
  }
}
