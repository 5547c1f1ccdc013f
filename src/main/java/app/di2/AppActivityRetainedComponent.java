/*
 * Parent of each AppActivityComponent: ActivityComponentManager gets activity component builders
 * from it, and its lifecycle object marks when the retained scope ends.
 */
package app.di2;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/** Lives as long as an activity across configuration changes; builds its activity components. */
public abstract class AppActivityRetainedComponent implements ActivityRetainedComponent, GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    /**
     * Returns this package's narrowed builder, so build() gives an AppActivityComponent.
     */
    @Override
    public abstract ActivityComponentBuilder activityComponentBuilder();

    /**
     * Hilt's retained component manager reaches this through its lifecycle entry point.
     */
    @Override
    public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();
}
