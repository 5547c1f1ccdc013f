/*
 * Adds Hilt injection to a view-binding pager fragment. On attach it wraps the host context once,
 * then asks the component, obtained through a lazily created manager, to inject the
 * EmailInputFragment subclass. Context and inflater requests return wrappers bound to this
 * fragment so dependencies resolve against its component. A repeated attach injects nothing new,
 * and attaching to another activity fails a state check.
 */
package app.profile;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dalbedor.clubtimmisa.app.fragment.base.PopUpPagerFragment;

public abstract class HiltBindingFragmentB <
            TBinding extends androidx.viewbinding.ViewBinding>
        extends PopUpPagerFragment.ScopedPagerFragment<TBinding>
        implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * Read outside the lock, so volatile is needed for the null check in componentManager to see a
   * fully constructed manager.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object lock = new Object();

  /**
   * Guards inject so that both onAttach overloads together inject only once.
   */
  private boolean injected = false;

  private ContextWrapper baseContext;

  private boolean contextInjected;

  private void initContext() {
    if (baseContext == null) {
      // Built only once; later calls keep the first wrapper even if the host context changes.
      baseContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    // Double-checked locking: a single manager is created even when several threads call at once,
    // and later calls avoid the lock.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Protected so a subclass can supply its own manager; componentManager calls it at most once.
   */
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  protected void inject() {
    // The instance must be a ResetPasswordFragment.EmailInputFragment, or the cast throws a
    // ClassCastException.
    if (!injected) {
      injected = true;
      ((ServiceComponentInjector) generatedComponent()).injectEmailInputFragment(
          (ResetPasswordFragment.EmailInputFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    initContext();
    return baseContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory with Hilt's fragment factory, and keeps the superclass factory
    // as the fallback.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  // Returns the component held by the lazily created component manager.
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = baseContext;
    // Fails only when a wrapper already exists and its activity differs from the one now
    // attaching.
    dagger.hilt.internal.Preconditions.checkState(wrappedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
