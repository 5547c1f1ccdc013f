/*
 * Adds dependency injection to BaseFragment for ContactHelpFragment. On attach it stores a context
 * wrapper that FragmentComponentManager builds around this fragment. It then injects the fragment
 * once, through the component held by a lazily created FragmentComponentManager. getContext and
 * onGetLayoutInflater hand out wrapped contexts instead of the host's, and view models get their
 * factory from DefaultViewModelFactories. Both onAttach overloads share the wrapper and the
 * injected flag, so whichever runs first does the work and the other finds it done.
 */
package contact;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dalbedor.clubtimmisa.app.fragment.base.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;

public abstract class BaseHiltFragment<TBinding extends androidx.viewbinding.ViewBinding> extends BaseFragment<TBinding> implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Volatile so that the unlocked first read in componentManager sees a manager fully built by
     * another thread.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;
    /**
     * Read from FragmentGetContextFix when the wrapper is built; when true, getContext keeps
     * returning the wrapper even after the host context becomes null.
     */
    private boolean legacyContext;
    private ContextWrapper contextWrapper;

    private void initContext() {
        // Runs once per fragment instance: later calls keep the first wrapper, which
        // onAttach(Activity) compares against the new activity.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.legacyContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the lock is taken only while the manager is still null, and the
        // second check inside stops two threads from each creating one.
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

    // Dependencies are injected only on the first attach.
    protected void injectOnce() {
        // The flag is set before inject runs, so an inject that throws is not retried on the next
        // attach. The casts require this object to be a ContactHelpFragment whose component
        // implements ContactHelpFragmentInjector.
        if (!this.injected) {
            this.injected = true;
            ((ContactHelpFragmentInjector) generatedComponent()).inject((ContactHelpFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // After detach the host context is null; with the legacy flag off this returns null
        // instead of the old wrapper.
        if (super.getContext() == null && !this.legacyContext) {
            return null;
        }
        initContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first so that super.getContext is already set when initContext
        // builds the wrapper from it.
        super.onAttach(context);
        initContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflate through a clone bound to the context from FragmentComponentManager.createContextWrapper instead of through the
        // original inflater.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured before initContext: on the first attach it is null and the check passes, while
        // on a later attach the earlier wrapper's activity must match the new one.
        ContextWrapper contextWrapper = this.contextWrapper;
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectOnce();
    }
}
