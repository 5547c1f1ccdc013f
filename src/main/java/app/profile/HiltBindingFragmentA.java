package app.profile;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dalbedor.clubtimmisa.app.fragment.base.PopUpPagerFragment;

public abstract class HiltBindingFragmentA <
            TBinding extends j0.a_2>
        extends PopUpPagerFragment.ScopedPagerFragment<TBinding>
        implements l4.b_2 {
  /**
   * Volatile, so the unlocked null check in componentManager() sees a fully built instance.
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
      // Set before the injector call, so a later onAttach never injects twice.
      injected = true;
      ((FragmentComponentInjector) n()).injectFragment(
          (PagerFragments.FirstPageFragment) l4.d_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    // Null only before the first wrap; if contextInjected is true, the stored wrapper is returned
    // even without a host context.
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
    // Read before initContext, so a repeated attach is checked against the earlier wrapper; the
    // first attach passes because it is null.
    ContextWrapper wrappedContext = baseContext;
    l4.c_2.d(wrappedContext == null || j4.g.d(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
