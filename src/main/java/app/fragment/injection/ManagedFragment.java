/*
 * Base fragment that adds Hilt member injection and a component-aware context to BaseFragment. On
 * attach it wraps the host context once with FragmentComponentManager, then injects once through
 * the component cast to MagazinesInjector, passing this cast to MagazinesFragment, so subclasses
 * must be MagazinesFragment. The component manager is created lazily under a lock. getContext
 * returns the wrapper. Layout inflaters and the default ViewModel factory are routed through Hilt
 * helpers.
 */
package app.fragment.injection;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dalbedor.clubtimmisa.app.fragment.base.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ManagedFragment<TBinding extends androidx.viewbinding.ViewBinding> extends BaseFragment<TBinding> implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Built once by initContext and kept across later attaches; onAttach(Activity) checks it still
     * belongs to the current activity.
     */
    private ContextWrapper contextWrapper;
    /**
     * When false and there is no host context, getContext returns null instead of building a
     * wrapper.
     */
    private boolean contextAvailable;

    /**
     * Volatile so the unlocked first check in getComponentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Makes injection happen only once however many times the attach callbacks run.
     */
    private boolean injected = false;

    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the fast path skips the lock once set, and the recheck under the
        // lock stops two threads from both creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable factory; the default ties the manager to this fragment.
     */
    protected FragmentComponentManager createComponentManager(){
        return new FragmentComponentManager(this);
    }

    // Injects the fragment's members only once, on the first attach.
    protected void injectFragment(){
        // The flag is set before the inject call, so a later attach skips injection even if this
        // one throws.
        if (!injected) {
            injected = true;
            ((MagazinesInjector) generatedComponent()).injectMagazines((MagazinesFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // No host and the flag false means the fragment is detached, so null is returned.
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the framework's default factory with Hilt's fragment factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is wrapped before injecting; both steps are guarded, so calling them from
        // both onAttach overloads does no extra work.
        initContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater puts the Hilt context wrapper behind every view this fragment
        // inflates.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach, when there is no wrapper yet, and fails when the fragment is
        // attached to a different activity than the wrapper was built for.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        injectFragment();
    }
}
