package app.advantages;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dalbedor.clubtimmisa.app.fragment.base.BaseFragment;

import j4.g;

public abstract class HiltBaseFragment<TBinding extends j0.a_2> extends BaseFragment<TBinding> implements l4.b_2 {
    private ContextWrapper contextWrapper;
    /**
     * Volatile so double-checked locking never hands another thread a half-built manager.
     */
    private volatile g componentManager;
    private final Object componentLock;
    private boolean injectedFlag;

    public HiltBaseFragment() {
        this.componentLock = new Object();
        this.injectedFlag = false;
    }

    private void initContext() {
        // Built once, then reused by getContext() and by later attaches.
        if (this.contextWrapper == null) {
            this.contextWrapper = g.b(super.getContext(), this);
            injected = f4.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object n() {
        return getComponentManager().n();
    }

    /**
     * createComponentManager runs at most once per fragment, even with concurrent callers.
     */
    public final g getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected g createComponentManager() {
        return new g(this);
    }

    private boolean injected;

    @Override
    public Context getContext() {
        // Returns null before attach unless injected was set by initContext.
        if (super.getContext() != null || injected) {
            initContext();
            return contextWrapper;
        } else {
            return null;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return i4.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Both onAttach overloads call this, and the flag keeps injection to a single run.
     */
    protected void injectIfNeeded() {
        if (!this.injectedFlag) {
            this.injectedFlag = true;
            ((AdvantagesFragmentInjector) this.n()).inject((AdvantagesFragment) l4.d_2.a(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectIfNeeded();
    }

    /**
     * Views inflated for this fragment get an inflater cloned over the fragment's own context.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        return result.cloneInContext(g.c(result, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when a second attach brings a different activity than the one the stored context
        // was built over.
        l4.c_2.d(this.contextWrapper == null || g.d(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectIfNeeded();
    }
}
