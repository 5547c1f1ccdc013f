/*
 * Dagger factory entry point for the LocalDate adapter that prints dates without a time part,
 * checked for null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.gson.TypeAdapter;

public abstract class LocalDateAdapterProvider implements Factory {
  public static TypeAdapter provideAdapter() {
    return Preconditions.checkNotNullFromProvides(JodaTypeAdapters.INSTANCE.localDateAdapter());
  }
}
