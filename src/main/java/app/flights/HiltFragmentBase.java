/*
 * Connects a view-binding fragment to Hilt. A lazily built FragmentComponentManager supplies the
 * generated component, and attaching both wraps the host context and injects members once through
 * FlightsInjector. Both onAttach overloads call initContext and then injectOnce; AndroidX's
 * onAttach(Context) also invokes the deprecated onAttach(Activity), so the injected flag is what
 * limits injection to one run. getContext and onGetLayoutInflater hand out Hilt context wrappers
 * instead of the raw host context, and the view model factory is wrapped by
 * DefaultViewModelFactories.
 */
package app.flights;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.dalbedor.clubtimmisa.app.fragment.base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFragmentBase<TBinding extends ViewBinding> extends BaseFragment<TBinding> implements GeneratedComponentManager<Object> {

  /**
   * Declared volatile so the double-checked locking in getComponentManager publishes a fully built
   * manager to other threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Guards injectOnce; it is set before injecting and never reset.
   */
  private boolean injected = false;

  private ContextWrapper contextWrapper;
  /**
   * Records, when the wrapper is created, whether FragmentGetContextFix is disabled; when true,
   * getContext keeps returning the old wrapper after detach.
   */
  private boolean parentContextFlag;

  private void initContext() {
    // Built once, from the first base context seen; later attaches reuse it, and
    // onAttach(Activity) checks that it belongs to the same activity.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      parentContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @NonNull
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

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectOnce() {
    if (!injected) {
      // The flag is set first so a re-entrant call during injection cannot inject again; the
      // generated component must implement FlightsInjector, or the cast throws ClassCastException.
      injected = true;
      ((FlightsInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Example: after detach, super.getContext() is null; with the flag false this returns null,
    // and with it true initContext does nothing and the cached wrapper is returned.
    if (super.getContext() == null && !parentContextFlag) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater so inflated views receive a Hilt context wrapper built around the
    // inflater.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }


  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A wrapper from an earlier attach must belong to this activity, so a fragment re-attached to
    // a different activity fails this check.
    Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                    + " should not be retained.");
    initContext();
    injectOnce();
  }
}
