/*
 * Dagger factory entry point for the LocalDateTime adapter with an extra offset-free parse
 * candidate, checked for null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.gson.TypeAdapter;

public abstract class UtcDateTimeAdapterProvider implements Factory {
  public static TypeAdapter provideAdapter() {
    return Preconditions.checkNotNullFromProvides(JodaTypeAdapters.INSTANCE.utcDateTimeAdapter());
  }
}
