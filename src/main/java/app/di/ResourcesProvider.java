/*
 * Dagger factory entry point that takes the Resources of the given Context via AppProvidesModule
 * and rejects a null result.
 */
package app.di;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ResourcesProvider implements Factory {
  public static Resources provideResources(Context context) {
    return Preconditions.checkNotNullFromProvides(AppProvidesModule.INSTANCE.provideResources(context));
  }
}
