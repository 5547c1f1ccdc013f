package app.profile;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.dalbedor.clubtimmisa.app.fragment.base.PopUpPagerFragment;

// Wraps the fragment context and injects the confirm page once it is attached.
public abstract class HiltConfirmFragmentBase<TBinding extends j0.a_2> extends PopUpPagerFragment.ScopedPagerFragment<TBinding> implements l4.b_2 {
  /**
   * Volatile so the double-checked read in getComponentManager() sees a fully built manager.
   */
  private volatile j4.g componentManager;

  private final Object componentLock = new Object();

  private ContextWrapper componentContext;

  private boolean contextInjected;

  /**
   * Guards inject(), since both onAttach overloads call it and the confirm page is injected only
   * once.
   */
  private boolean injected = false;

  /**
   * Runs its body once. Later attaches keep the first wrapped context and flag.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = j4.g.b(super.getContext(), this);
      contextInjected = f4.a_2.a(super.getContext());
    }
  }

  /**
   * Double-checked locking: the lock is taken only while the manager is still null.
   */
  public final j4.g getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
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
      injected = true;
      ((ConfirmFragmentInjector) n())
          .injectConfirmFragment(l4.d_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null before attach, unless the flag was set, instead of wrapping a null base
    // context.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public androidx.lifecycle.P_2.b_2 getDefaultViewModelProviderFactory() {
    return i4.a_2.b(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object n() {
    return getComponentManager().n();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Views on this page inflate from a clone of the inflater with a wrapped context.
    LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
    return cloneInContext
        .cloneInContext(j4.g.c(cloneInContext, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    l4.c_2.d(
        wrappedContext == null
            || j4.g.d(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
