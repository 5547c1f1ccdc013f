/*
 * Joins Hilt dependency injection to the binding-based BaseFragment. On attach, the host context
 * is wrapped once through FragmentComponentManager, and the fragment is injected at most once
 * through the component from a lazily built component manager. getContext and the layout inflater
 * both hand out wrapped contexts, so lookups and inflated views go through the fragment's
 * component. The default view-model factory is routed through Hilt's fragment factory. Subclasses
 * may override createComponentManager, which runs at most once per instance.
 */
package app.boarding;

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

public abstract class BaseHiltFragment<TBinding extends ViewBinding> extends BaseFragment<TBinding> implements GeneratedComponentManager {
    private ContextWrapper contextWrapper;
    private boolean contextInjected;
    /**
     * Volatile so that the unlocked read in getComponentManager sees a fully built manager
     * published by another thread.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before the injection call, so repeated onAttach calls through either overload inject
     * only once.
     */
    private boolean injected = false;

    private void ensureContextWrapper() {
        // Only the first call builds the wrapper; later calls keep it. contextInjected records
        // whether the get-context fix is disabled, and getContext reads that flag after detach.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            ((BoardingPassListener) this.generatedComponent()).onBoardingPassReady((CheckinBoardingPassFragment) UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public Context getContext() {
        // While detached, this returns null unless the fix was recorded as disabled. In that case
        // the wrapper from the earlier attach is still returned.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        } else {
            this.ensureContextWrapper();
            return this.contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        this.injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned over a wrapped context, so views inflated for this fragment
        // resolve through the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // The state check fails when an existing wrapper belongs to a different activity than the
        // one now attaching, as with a fragment kept across activity recreation.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        this.injectIfNeeded();
    }
}
