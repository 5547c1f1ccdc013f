/*
 * Hooks a fragment into Hilt: on attach it builds a context wrapper from the host context, then
 * calls inject() once, which gets the lazily created fragment component through
 * generatedComponent() and hands the fragment to it. getContext and the layout inflater both give
 * out wrappers tied to that component. Subclasses change only inject() and the tracked screen.
 */
package app.travels;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import analytics.Screen;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The app's BaseFragment with Hilt wiring: it wraps the context, builds the fragment component
 * lazily and injects once on attach through inject(), here the travel list's (TravelsFragment2)
 * TravelsAttachListener; the screen it reports is named getTravelType. The other travel and
 * boarding-pass screens' bases override inject().
 */
public abstract class BaseFragment<TBinding extends ViewBinding>
        extends com.dalbedor.clubtimmisa.app.fragment.base.BaseFragment<TBinding> implements GeneratedComponentManager<Object> {
    private ContextWrapper contextWrapper;
    private boolean contextFromParent;
    /**
     * Volatile for the double-checked creation in generatedComponent; componentLock makes sure two
     * threads never build two managers.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected;

    /** The screen analytics reports for this fragment. */
    protected Screen getTravelType() {
        return null;
    }

    @Override
    protected Screen getScreenTracker() {
        return getTravelType();
    }

    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // When Hilt's getContext fix is disabled, getContext keeps returning this wrapper even
            // after super has lost its context.
            contextFromParent = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    private void injectOnce() {
        if (!injected) {
            // Set before inject() so the other onAttach overload, which the framework also runs
            // during the same attach, does not inject again.
            injected = true;
            inject();
        }
    }

    /** Injects this fragment through its generated component; runs once, on the first attach. */
    protected void inject() {
        ((TravelsAttachListener) generatedComponent()).attach((TravelsFragment2) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public Context getContext() {
        // Null only while super has no context and the fix is enabled; otherwise the wrapper is
        // made on demand and returned.
        if (super.getContext() == null && !contextFromParent) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectOnce();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A second attach must come from the activity the wrapper was built on; a fragment
        // re-attached to another activity fails here.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone's context wraps the inflater so views inflated for this fragment can reach its
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
