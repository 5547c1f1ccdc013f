/*
 * Dagger factory entry point for the shared LanguageCenter instance, delegating to
 * SharedInstanceModule and rejecting a null result.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.selrarel.languagecenter.LanguageCenter;

public abstract class SharedInstanceProvider implements Factory {
  public static LanguageCenter provideSharedInstance() {
    return Preconditions.checkNotNullFromProvides(SharedInstanceModule.INSTANCE.provideSharedInstance());
  }
}
