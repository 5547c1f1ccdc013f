/*
 * Adds Hilt injection to LoginActivity on top of BaseActivity. The constructor registers a
 * context-available listener, so injection runs once the activity's context exists, through a
 * component from a lock-guarded, lazily made manager. onCreate then takes the manager's
 * saved-state holder, seeds it with the default view-model creation extras when it is invalid, and
 * onDestroy clears it.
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

import di.LoginActivityEntryPoint;

public abstract class HiltLoginActivity extends BaseActivity
    implements GeneratedComponentManager {
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it. Registering here puts the
   * listener in place before the context can become available.
   */
  HiltLoginActivity() {
    addInjectionListener();
  }

  private void addInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getActivityComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getActivityComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createActivityComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createActivityComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Injects this activity once its context is available.
   */
  protected void injectActivity() {
    // The flag is set first, so a repeated notification injects only once. The cast fails at
    // runtime unless this is a LoginActivity.
    if (!injected) {
      injected = true;
      ((LoginActivityEntryPoint) generatedComponent())
          .injectLoginActivity(((LoginActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  /**
   * Stays null unless the application holds the components; onDestroy checks for that.
   */
  private SavedStateHandleHolder retainedLifecycle;

  private void setupRetainedComponent() {
    // Only when the application holds the generated components.
    if (getApplication() instanceof GeneratedComponentManager) {
      retainedLifecycle = getActivityComponentManager().getSavedStateHandleHolder();
      // Extras are set only on an invalid holder, so a holder that already has them keeps its own.
      if (retainedLifecycle.isInvalid()) {
        retainedLifecycle.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupRetainedComponent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (retainedLifecycle != null) {
      // Releases the holder's retained state when the activity is destroyed.
      retainedLifecycle.clear();
    }
  }
}
