package app.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import x3.n_2;

public abstract class GsonProvider implements Factory {
  /**
   * Argument order matters: DateTime, then LocalDateTime, then LocalDate adapter.
   */
  public static Gson provideGson(n_2 dateTimeTypeAdapter, n_2 localDateTimeTypeAdapter,
      n_2 localDateTypeAdapter) {
    return Preconditions.c(NetworkModule.INSTANCE.provideGson(dateTimeTypeAdapter, localDateTimeTypeAdapter, localDateTypeAdapter));
  }
}
