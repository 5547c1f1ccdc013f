/*
 * Adds Dagger Hilt support to a PopUpPagerFragment with no binding type. The component comes from
 * a FragmentComponentManager made once under a lock. Each onAttach overload builds the context
 * wrapper if needed and injects once through the component cast to ActivityComponentInjector. The
 * wrapped context is then returned by getContext() and used for cloned layout inflaters, and view
 * models get Hilt's fragment factory over the default one.
 */
package app.profile;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.dalbedor.clubtimmisa.app.fragment.base.PopUpPagerFragment;

// Wraps the fragment context and injects the fragment once it is attached.
public abstract class HiltBaseFragmentNoBinding extends PopUpPagerFragment implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * volatile so a manager created inside the lock is seen fully built by threads that skip the
   * lock.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Null until the first attach or getContext() call with a host context, then reused for the
   * fragment's lifetime.
   */
  private ContextWrapper componentContext;

  /**
   * Set from isFragmentGetContextFixDisabled when the wrapper is built. It decides whether
   * getContext() may still answer after the host context is gone.
   */
  private boolean contextInjected;

  /**
   * Makes a second onAttach a no-op for injection.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ActivityComponentInjector) generatedComponent())
          .injectResetPasswordFragment(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // With no host context and the flag false this returns null. With the flag true it falls
    // through and returns the kept wrapper.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater see the wrapper context instead of the bare host
    // context.
    return cloneInContext
        .cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(cloneInContext, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A fragment reattached to another activity fails here. A first attach, with no wrapper yet,
    // always passes.
    dagger.hilt.internal.Preconditions.checkState(
        wrappedContext == null
            || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
