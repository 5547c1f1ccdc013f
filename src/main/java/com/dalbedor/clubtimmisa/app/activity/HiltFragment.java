/*
 * Wires Hilt injection into fragments built on BaseFragment. A component manager is made once on
 * first use and supplies the component. On attach, the fragment builds a context wrapper tied to
 * itself, then injects itself through the entry point at most once. getContext, the layout
 * inflater and the view-model factory all hand out versions bound to this fragment. Injection
 * casts this to DebugEnvironmentActivity.DebugFragment, so any other subclass fails there at
 * runtime.
 */
package com.dalbedor.clubtimmisa.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.dalbedor.clubtimmisa.app.fragment.base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFragment<TBinding extends ViewBinding> extends BaseFragment<TBinding>
        implements GeneratedComponentManager {
  // Generated component manager, created lazily.
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before the entry-point call, so a second onAttach through either overload does not inject
   * again.
   */
  private boolean injected = false;

  private ContextWrapper hiltContext;

  private boolean contextReady;

  private void ensureContext() {
    if (this.hiltContext == null) {
      this.hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Double-checked locking: the unlocked read skips the lock once a manager exists. The second
   * check stops a thread that waited on the lock from replacing the manager another thread just
   * built.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Injects the fragment once it is attached. */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DebugFragmentEntryPoint) generatedComponent())
          .injectDebugFragment((DebugEnvironmentActivity.DebugFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Before attach the base context is null and null is returned. After detach the wrapper made
    // earlier is still returned when the flag recorded in ensureContext is true.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    ensureContext();
    return hiltContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Views inflated here get a context tied to this fragment. A fresh wrapper is made on each
    // call, separate from hiltContext.
    LayoutInflater standardLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clone the inflater with a context wrapper bound to this fragment.
    LayoutInflater inflater = standardLayoutInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(standardLayoutInflater, this));
    return inflater;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper hiltContext = this.hiltContext;
    // A wrapper left from an earlier attach must belong to the activity now attaching, or
    // checkState throws IllegalStateException. On first attach the wrapper is null and the check
    // passes.
    Preconditions.checkState(hiltContext == null || FragmentComponentManager.findActivity(hiltContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContext();
    inject();
  }
}
