/*
 * Connects a fragment to Hilt: its context, view model factory and layout inflater all pass
 * through the fragment component. componentContext is built lazily by whichever of getContext or
 * onAttach runs first, and both onAttach overloads inject only after it exists. The injected flag,
 * shared with subclasses through markInjected, limits each shown inject path to one run per
 * instance.
 */
package app.createuser;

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

/**
 * Hilt base of the login screens: wraps the fragment context, builds the fragment component
 * once and injects the fragment's fields on the first attach. LoginFragment uses it as is;
 * BaseBindingFragment overrides inject() for CreateUserFragment.
 */
public abstract class BindingFragment<TBinding extends ViewBinding> extends BaseFragment<TBinding> implements GeneratedComponentManager {
    private ContextWrapper componentContext;
    private boolean contextFixDisabled;
    /**
     * Volatile so that the unlocked null check in getComponentManager sees a fully built manager
     * created on another thread.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    private void initComponentContext() {
        // Runs once; later calls keep the first wrapper and the first flag value.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /** Injects the fields once; both onAttach overloads call it. */
    protected void inject() {
        if (!injected) {
            // The flag is set before the injector call, so any later onAttach skips injection.
            injected = true;
            ((LoginFragment_GeneratedInjector) generatedComponent()).injectLoginFragment(UnsafeCasts.<LoginFragment>unsafeCast(this));
        }
    }

    /** Lets a subclass with its own injector mark injection done. */
    protected final boolean markInjected() {
        // True only for the first caller; both paths set injected, so inject and markInjected
        // share a single once-only guard.
        boolean first = !injected;
        injected = true;
        return first;
    }

    @Override
    public Context getContext() {
        // Before the first attach the base context is null and contextFixDisabled is still false,
        // so null is returned; once the flag reads disabled, the cached wrapper is returned even
        // after detach.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On a repeat attach the wrapper's activity must be this same activity; otherwise the
        // check fails with this message.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated with this inflater see the fragment's wrapped context instead of the
        // activity's.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
