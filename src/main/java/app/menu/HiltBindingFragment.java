/*
 * Generic counterpart of HiltBaseFragment for BaseFragment subclasses with any ViewBinding type.
 * It wraps the attach context, creates the component manager on first use, and injects once
 * through FragmentInjector with itself cast to MenuFragment. ensureContextWrapper runs in onAttach
 * before inject, and once a wrapper exists getContext returns it.
 */
package app.menu;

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

public abstract class HiltBindingFragment<TBinding extends ViewBinding> extends BaseFragment<TBinding> implements GeneratedComponentManager<Object> {
    private ContextWrapper componentContext;
    /**
     * Lock object used only for the double-checked creation in getComponentManager.
     */
    private final Object componentLock;
    private boolean contextWrapperAvailable;
    private volatile FragmentComponentManager componentManager;
    private boolean injected;

    public HiltBindingFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Creates the wrapper once and reads the fix flag from the same base context at that moment.
     */
    private void ensureContextWrapper() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextWrapperAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Only the first caller inside the lock builds the manager, and volatile publication lets
     * later callers skip the lock.
     */
    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Both onAttach overloads reach this method, and the flag makes the component inject this
     * fragment only once.
     */
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) generatedComponent()).inject((MenuFragment) UnsafeCasts.unsafeCast(this));
        }
    }


    @Override
    public Context getContext() {
        // Returns null only when there is no base context and the fix flag is off; otherwise it
        // builds the wrapper if needed and returns it.
        if (super.getContext() == null && !this.contextWrapperAvailable) {
            return null;
        }
        ensureContextWrapper();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass default factory in Hilt's factory for view models that this
        // fragment requests.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a context wrapper over this inflater, so Hilt resolves their
        // dependencies from this fragment.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper context = this.componentContext;
        // Blocks reuse across activities: an existing wrapper tied to a different activity makes
        // this throw IllegalStateException.
        Preconditions.checkState(context == null || FragmentComponentManager.findActivity(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
