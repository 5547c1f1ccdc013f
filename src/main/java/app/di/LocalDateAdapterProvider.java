package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import x3.n_2;

public abstract class LocalDateAdapterProvider implements Factory {
  /**
   * Each call builds a new adapter; nothing here caches it.
   */
  public static n_2 provideLocalDateAdapter() {
    return Preconditions.c(JodaTypeAdapters.INSTANCE.localDateAdapter());
  }
}
