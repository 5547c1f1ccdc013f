package app.di2;

import android.app.Application;

import com.dalbedor.clubtimmisa.app.CTApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The application's Hilt base: holds the application component (AppComponent, built lazily on
 * first use with this application as its context) and injects the application before its
 * onCreate body runs. Hilt's activity, fragment, view and service managers reach the component
 * through this class.
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            () -> AppComponent.builder()
                    .applicationModule(new ApplicationContextModule(BaseApplication.this))
                    .build());
    private boolean injected;

    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    /** Injects once, then runs the platform's onCreate; subclasses read their fields after super.onCreate(). */
    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            ((AppSingletonComponent) generatedComponent()).injectCTApplication((CTApplication) this);
        }
        super.onCreate();
    }
}
