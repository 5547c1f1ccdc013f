package app.boarding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dalbedor.clubtimmisa.app.fragment.base.BaseFragment;

/**
 * Base fragment that hands itself once to a TravelFragmentListener taken from its component.
 */
public abstract class BaseTravelButtonFragment<TBinding extends j0.a_2>
        extends BaseFragment<TBinding> implements l4.b_2 {

    private ContextWrapper contextWrapper;
    private boolean contextFromParent;
    private volatile j4.g componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Builds the wrapper once; later attaches keep it and the flag.
     */
    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = j4.g.b(super.getContext(), this);
            contextFromParent = f4.a_2.a(super.getContext());
        }
    }

    // Injects this fragment's dependencies the first time it is attached.
    protected void injectOnce() {

        if (!injected) {
            // Set first, so calls from both onAttach overloads inject only once.
            injected = true;

            // The object from n() must implement TravelFragmentListener, or this cast throws
            // ClassCastException.
            TravelFragmentListener listener = (TravelFragmentListener) n();
            listener.onTravelFragmentReady((TravelButtonFragment) l4.d_2.a(this));
        }
    }

    @Override
    public Context getContext() {

        // Null only while unattached and the flag recorded in ensureContext is false.
        if (super.getContext() == null && !contextFromParent) {
            return null;
        } else {
            ensureContext();
            return contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return i4.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object n() {
        return this.getComponentManager().n();
    }

    protected j4.g createComponentManager() {
        return new j4.g(this);
    }

    public final j4.g getComponentManager() {
        // Volatile plus the lock means the manager is created once and seen fully built by every
        // thread.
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
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {

        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);

        // Inflate views with the component-aware context.
        return layoutInflater.cloneInContext(
                j4.g.c(
                        layoutInflater,
                        this
                )
        );
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Checked before ensureContext, because ensureContext never replaces an existing wrapper.
        l4.c_2.d(
                contextWrapper == null ||
                        j4.g.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained."
        );

        ensureContext();
        injectOnce();
    }

}
