package app.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import x3.n_2;

public abstract class GsonLocalTimeProvider implements Factory {
  /**
   * Four same-typed adapters; their order maps to DateTime, LocalDateTime, LocalDate, LocalTime.
   */
  public static Gson provideGsonWithLocalTime(n_2 dateTimeTypeAdapter,
      n_2 localDateTimeTypeAdapter, n_2 localDateTypeAdapter, n_2 localTimeTypeAdapter) {
    return Preconditions.c(NetworkModule.INSTANCE.provideGsonWithLocalTime(dateTimeTypeAdapter, localDateTimeTypeAdapter, localDateTypeAdapter, localTimeTypeAdapter));
  }
}
