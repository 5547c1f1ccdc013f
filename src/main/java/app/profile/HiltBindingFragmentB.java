package app.profile;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dalbedor.clubtimmisa.app.fragment.base.PopUpPagerFragment;

public abstract class HiltBindingFragmentB <
            TBinding extends j0.a_2>
        extends PopUpPagerFragment.ScopedPagerFragment<TBinding>
        implements l4.b_2 {
  private volatile j4.g componentManager;

  private final Object lock = new Object();

  private boolean injected = false;

  private ContextWrapper baseContext;

  private boolean contextInjected;

  private void initContext() {
    // Only the first call stores a wrapper; later attaches keep it and the first contextInjected
    // value.
    if (baseContext == null) {
      baseContext = j4.g.b(super.getContext(), this);
      contextInjected = f4.a_2.a(super.getContext());
    }
  }

  public final j4.g componentManager() {
    // Double-checked locking, so at most one manager is created even if threads race here.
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
      // Flipped before injectService, so injection runs once per instance.
      injected = true;
      ((ServiceComponentInjector) n()).injectService(
          (PagerFragments.SecondPageFragment) l4.d_2.a(this));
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
    // Captured before initContext can set it; it is null on the first attach, so the activity is
    // only compared on a repeat attach.
    ContextWrapper wrappedContext = baseContext;
    l4.c_2.d(wrappedContext == null || j4.g.d(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
