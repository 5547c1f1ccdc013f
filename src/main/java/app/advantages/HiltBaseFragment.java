/*
 * Adds Hilt member injection and a component-wrapped context to a view-binding fragment. On attach
 * it wraps the host context and then injects once through the generated component, cast to
 * AdvantagesFragmentInjector. The component manager is created lazily under double-checked
 * locking. getContext, the layout inflater and the view model factory all go through Hilt, so
 * dependencies resolve from the fragment component.
 */
package app.advantages;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dalbedor.clubtimmisa.app.fragment.base.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltBaseFragment<TBinding extends androidx.viewbinding.ViewBinding> extends BaseFragment<TBinding> implements dagger.hilt.internal.GeneratedComponentManager {
    private ContextWrapper contextWrapper;
    /**
     * Volatile so the double-checked read in getComponentManager sees a fully built manager
     * without taking the lock.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock;
    private boolean injectedFlag;

    public HiltBaseFragment() {
        this.componentLock = new Object();
        this.injectedFlag = false;
    }

    private void initContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Set once, together with the wrapper, from Hilt's context-fix flag for the base
            // context; getContext reads it.
            injected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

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

    private boolean injected;

    @Override
    public Context getContext() {
        // Returns the wrapped context when the base context exists or the flag is set, and
        // otherwise null. This keeps callers from receiving a stale wrapper after detachment.
        if (super.getContext() != null || injected) {
            initContext();
            return contextWrapper;
        } else {
            return null;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The flag makes injection run once even though both onAttach overloads call this method.
     */
    protected void injectIfNeeded() {
        if (!this.injectedFlag) {
            this.injectedFlag = true;
            ((AdvantagesFragmentInjector) this.generatedComponent()).inject((AdvantagesFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get a context wrapper that exposes the fragment's
        // component.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when an existing wrapper belongs to a different activity, so a retained instance
        // cannot be reattached elsewhere.
        dagger.hilt.internal.Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectIfNeeded();
    }
}
