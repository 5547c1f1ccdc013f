package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import x3.n_2;

public abstract class PlainDateTimeAdapterProvider implements Factory {
  /**
   * Same pattern as the legacy adapter, without the UTC post-processor.
   */
  public static n_2 providePlainDateTimeAdapter() {
    return Preconditions.c(JodaTypeAdapters.INSTANCE.plainDateTimeAdapter());
  }
}
