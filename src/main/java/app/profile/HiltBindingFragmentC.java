package app.profile;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dalbedor.clubtimmisa.app.fragment.base.PopUpPagerFragment;

public abstract class HiltBindingFragmentC <
            TBinding extends j0.a_2>
        extends PopUpPagerFragment.ScopedPagerFragment<TBinding>
        implements l4.b_2 {
  /**
   * Volatile, so a thread that skips the lock still sees a fully constructed manager.
   */
  private volatile j4.g componentManager;

  private final Object lock = new Object();

  private boolean injected = false;

  private ContextWrapper baseContext;

  private boolean contextInjected;

  private void initContext() {
    if (baseContext == null) {
      baseContext = j4.g.b(super.getContext(), this);
      contextInjected = f4.a_2.a(super.getContext());
    }
  }

  public final j4.g componentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected j4.g createComponentManager() {
    return new j4.g(this);
  }

  protected void inject() {
    if (!injected) {
      // Set first, so repeated onAttach calls from either overload leave injectReceiver called
      // only once.
      injected = true;
      ((ReceiverComponentInjector) n()).injectReceiver(
          (PagerFragments.ThirdPageFragment) l4.d_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    // Null only while there is no host context and no earlier contextInjected result.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    initContext();
    return baseContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return i4.a_2.b(
        this, super.getDefaultViewModelProviderFactory());
  }

  // Returns the component held by the lazily created component manager.
  @Override
  public final Object n() {
    return componentManager().n();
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
    return inflater.cloneInContext(j4.g.c(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Taken before initContext; it is null on the first attach, so the activity is only compared
    // on a later attach.
    ContextWrapper wrappedContext = baseContext;
    l4.c_2.d(wrappedContext == null || j4.g.d(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Does nothing if an earlier attach already stored a wrapper.
    initContext();
    inject();
  }
}
