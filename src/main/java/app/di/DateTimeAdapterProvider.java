/*
 * Dagger factory entry point returning JodaTypeAdapters' offset-keeping DateTime adapter, with a
 * non-null check on the result.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.gson.TypeAdapter;

public abstract class DateTimeAdapterProvider implements Factory {
  public static TypeAdapter provideAdapter() {
    return Preconditions.checkNotNullFromProvides(JodaTypeAdapters.INSTANCE.dateTimeAdapter());
  }
}
