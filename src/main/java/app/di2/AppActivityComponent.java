/*
 * Activity-scoped Hilt component whose abstract members inject the three activities, expose the
 * view model factory pieces and hand out builders for child fragment and view components; every
 * body comes from the component implementation.
 */
package app.di2;

import java.util.Set;

import com.dalbedor.clubtimmisa.app.activity.DebugEnvironmentActivity;
import com.dalbedor.clubtimmisa.app.activity.LoginActivity;
import com.dalbedor.clubtimmisa.app.activity.MainActivity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import di.DebugEnvironmentActivityInjector;
import di.LoginActivityEntryPoint;
import di.MainActivityEntryPoint;

/** One per activity: injects the activities and builds their fragment and view components. */
public abstract class AppActivityComponent implements ActivityComponent, GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint,
        LoginActivityEntryPoint, MainActivityEntryPoint, DebugEnvironmentActivityInjector {

    /**
     * DefaultViewModelFactories uses this to wrap an activity's default view model factory with
     * Hilt's.
     */
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    /**
     * These inject methods come from the entry point interfaces the class implements, so each
     * activity type has exactly one injection method.
     */
    @Override
    public abstract void injectLoginActivity(LoginActivity activity);

    @Override
    public abstract void injectMainActivity(MainActivity activity);

    @Override
    public abstract void injectDebugEnvironmentActivity(DebugEnvironmentActivity activity);

    @Override
    public abstract ViewComponentBuilder viewComponentBuilder();

    /**
     * Returns this package's FragmentComponentBuilder, which FragmentComponentManager uses to
     * build each fragment's component under this activity.
     */
    @Override
    public abstract FragmentComponentBuilder fragmentComponentBuilder();

    /** The class names of the Hilt view models this activity's factory may create. */
    public abstract Set getViewModelKeys();
}
