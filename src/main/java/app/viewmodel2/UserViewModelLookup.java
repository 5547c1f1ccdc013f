package app.viewmodel2;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Passes the Name constant to Preconditions.c and casts the result to String.
 */
public abstract class UserViewModelLookup implements Provider {
    public static String getClassName() {
        return (String) Preconditions.checkNotNullFromProvides(UserViewModelName.getClassName());
    }
}
