/*
 * Adds Hilt field injection to a view-bound fragment. On attach it builds a component-aware
 * context wrapper once, then asks the generated component, reached through a lazily created
 * FragmentComponentManager, to inject the concrete MessageFragment. getContext and the layout
 * inflater hand out that wrapper, and the ViewModel factory is routed through Hilt. An injected
 * flag keeps the two onAttach overloads from injecting twice.
 */
package app.boarding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dalbedor.clubtimmisa.app.fragment.base.BaseFragment;

public abstract class BaseMessageFragment<TBinding extends androidx.viewbinding.ViewBinding>
        extends BaseFragment<TBinding> implements dagger.hilt.internal.GeneratedComponentManager {

    private ContextWrapper contextWrapper;
    /**
     * True when Hilt's getContext fix is disabled; getContext then keeps returning the wrapper
     * after the base context is gone.
     */
    private boolean contextFromParent;
    /**
     * Volatile so the unlocked null check in getComponentManager sees a fully constructed manager.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFromParent = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Injects this fragment's dependencies the first time it is attached.
    protected void injectOnce() {

        if (!injected) {
            // Set before visiting, so an injection that throws is not retried on a later attach.
            injected = true;

            // The object from generatedComponent() must implement MessageFragmentVisitor, or this cast throws
            // ClassCastException.
            MessageFragmentVisitor listener = (MessageFragmentVisitor) generatedComponent();
            // unsafeCast only satisfies the generic signature; the cast still throws
            // ClassCastException unless this instance is a MessageFragment.
            listener.visit((MessageFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {

        // With the fix active, a detached fragment returns null like a plain fragment; otherwise
        // the wrapper is returned, created on demand.
        if (super.getContext() == null && !contextFromParent) {
            return null;
        } else {
            ensureContext();
            return contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    /**
     * Double-checked locking: once set, no lock is taken, and the second check under componentLock
     * stops two threads from both calling createComponentManager.
     */
    public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ensureContext();
        // The injected flag makes this pair idempotent, since the framework's onAttach(Context)
        // can also reach onAttach(Activity).
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {

        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);

        // Inflate views with the component-aware context.
        return layoutInflater.cloneInContext(
                dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(
                        layoutInflater,
                        this
                )
        );
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Passes on first attach while the wrapper is still null; throws IllegalStateException if
        // a wrapper exists for a different activity.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null ||
                        dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained."
        );

        ensureContext();
        injectOnce();
    }

}
