package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import x3.n_2;

public abstract class LocalTimeAdapterProvider implements Factory {
  /**
   * Fresh adapter per call for four-digit times such as "0930".
   */
  public static n_2 provideLocalTimeAdapter() {
    return Preconditions.c(JodaTypeAdapters.INSTANCE.localTimeAdapter());
  }
}
