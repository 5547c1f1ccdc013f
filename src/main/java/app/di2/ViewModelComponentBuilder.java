/*
 * Covariant overrides of Hilt's view-model builder: each setter returns this interface so calls
 * chain, and build() returns AppViewModelComponent rather than the generic component.
 */
package app.di2;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;

/** Hilt's view-model component builder, building the app's component. */
public interface ViewModelComponentBuilder
        extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    @Override
    ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle);

    @Override
    ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle);

    @Override
    AppViewModelComponent build();
}
