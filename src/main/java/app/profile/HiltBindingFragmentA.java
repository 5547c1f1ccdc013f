/*
 * Gives a pager fragment that uses view bindings a Hilt field-injection layer. A lazily built
 * component manager supplies the component, and the first attach wraps the host context and
 * injects the concrete subclass through that component. getContext and the layout inflater both
 * hand out wrappers tied to this fragment, so inflated views and context lookups reach its
 * component. Injection runs at most once per instance, and attaching again to a different activity
 * is rejected.
 */
package app.profile;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dalbedor.clubtimmisa.app.fragment.base.PopUpPagerFragment;

public abstract class HiltBindingFragmentA <
            TBinding extends androidx.viewbinding.ViewBinding>
        extends PopUpPagerFragment.ScopedPagerFragment<TBinding>
        implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * Volatile so that the double-checked creation in componentManager publishes a fully built
   * manager to other threads.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object lock = new Object();

  /**
   * Set before the injector call, so any later onAttach skips injection.
   */
  private boolean injected = false;

  private ContextWrapper baseContext;

  /**
   * Holds the flag result read in initContext. When it is true, getContext keeps returning the
   * wrapper even after the host context is gone.
   */
  private boolean contextInjected;

  private void initContext() {
    if (baseContext == null) {
      baseContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (lock) {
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
    // The cast requires this instance to be a ResetPasswordFragment.NewPasswordFragment; any other
    // subclass fails here with a ClassCastException.
    if (!injected) {
      injected = true;
      ((FragmentComponentInjector) generatedComponent()).injectNewPasswordFragment(
          (ResetPasswordFragment.NewPasswordFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // With no host context and the flag false, callers get null rather than a wrapper.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    initContext();
    return baseContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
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
    // Cloning keeps the superclass inflater's settings while giving inflated views a context tied
    // to this fragment.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = baseContext;
    // Passes on first attach (nothing wrapped yet) or when the wrapped context still belongs to
    // this activity; otherwise checkState fails with the message.
    dagger.hilt.internal.Preconditions.checkState(wrappedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
