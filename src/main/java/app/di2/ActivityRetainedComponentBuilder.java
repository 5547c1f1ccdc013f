/*
 * Narrows Hilt's builder so that both methods return app types: callers chain
 * savedStateHandleHolder and then build, which gives an AppActivityRetainedComponent.
 */
package app.di2;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/** Hilt's activity-retained component builder, building the app's component. */
public interface ActivityRetainedComponentBuilder
        extends dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    /**
     * The covariant return keeps the chain on this narrower builder type.
     */
    @Override
    ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder);

    @Override
    AppActivityRetainedComponent build();
}
