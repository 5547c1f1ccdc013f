/*
 * Adds Hilt injection to the barcode fragment. On attach it wraps the host context in a Hilt
 * fragment context, then casts the lazily built component to Injector and injects the fragment
 * once. getContext and the layout inflater hand out Hilt-wrapped contexts, and view models come
 * through Hilt's fragment factory layered over the superclass default.
 */
package app.barcode;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dalbedor.clubtimmisa.app.fragment.base.BaseZoomFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseHiltFragment<TBinding extends androidx.viewbinding.ViewBinding> extends BaseZoomFragment<TBinding> implements GeneratedComponentManager {
    private ContextWrapper contextWrapper;
    /**
     * Volatile so the double-checked lock in getComponentManager publishes a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean contextReady;
    /**
     * Both onAttach overloads call inject, and the Context one reaches the Activity one through
     * super, so this flag keeps injection to one run.
     */
    private boolean injected = false;

    private void initializeContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // The unlocked read skips the lock once the manager is set; the second check inside the
        // lock stops two threads from each building one.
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

    
    protected void inject() {
        // The flag is set before injecting, and the cast hands this to the Injector as a
        // BarcodeFragment, so the fragment must be that subclass.
        if (!injected) {
            injected = true;
            ((Injector) generatedComponent()).injectBarcodeFragment((BarcodeFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    
    public Context getContext() {
        // Before attach there is no base context, so this returns null unless contextReady was set
        // from the fix flag; otherwise the wrapper is built once and returned.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initializeContextWrapper();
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
        initializeContextWrapper();
        inject();
    }

    @Override
    
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned onto a Hilt wrapper so views inflated here see the fragment's
        // component context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A reattach is allowed only to the activity the existing wrapper belongs to; a different
        // activity fails this state check.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContextWrapper();
        inject();
    }
}
