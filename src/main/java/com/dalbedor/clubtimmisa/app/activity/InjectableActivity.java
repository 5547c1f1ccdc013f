/*
 * Base activity that gives its subclass dependency injection through a Hilt activity component.
 * The component manager is created lazily under a lock. Injection runs once, when the activity
 * first gets a context. onCreate then fetches the saved-state holder and gives it creation extras
 * when it has none, and onDestroy clears it. View models are built by Hilt's activity factory
 * wrapped around the default one.
 */
package com.dalbedor.clubtimmisa.app.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import di.DebugEnvironmentActivityInjector;

public abstract class InjectableActivity<TBinding extends androidx.viewbinding.ViewBinding> extends BaseActivity<TBinding> implements GeneratedComponentManager<Object> {
    /**
     * Set in onCreate only when the application is a generated component manager, so it can stay
     * null; onDestroy checks for that.
     */
    private SavedStateHandleHolder component;
    /**
     * Volatile so that the unlocked null check in getComponentManager sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock;
    /**
     * Stops a repeated context callback from injecting twice.
     */
    private boolean injected;

    InjectableActivity() {
        this.componentLock = new Object();
        this.injected = false;
        registerInjector();
    }

    // Injection runs as soon as the activity has a context.
    private void registerInjector() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                InjectableActivity.this.inject();
            }
        });
    }

    private void injectIfNeeded() {
        if (getApplication() instanceof GeneratedComponentManager) {
            component = ((ActivityComponentManager) getComponentManager()).getSavedStateHandleHolder();

            // A holder without extras gets the activity's creation extras.
            if (this.component.isInvalid()) {
                component.setExtras(getDefaultViewModelCreationExtras());
            }
        }

    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking. The first caller creates the manager under the lock, and later
     * callers return it without locking.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (this.componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * The flag is set before injecting, so any later call does nothing.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((DebugEnvironmentActivityInjector) generatedComponent()).injectDebugEnvironmentActivity((DebugEnvironmentActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return ((ActivityComponentManager) getComponentManager()).generatedComponent();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The base onCreate dispatches the context-available listeners first, so injection has
        // already happened before the holder is fetched.
        super.onCreate(bundle);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (component != null) {
            component.clear();
        }
    }
}
