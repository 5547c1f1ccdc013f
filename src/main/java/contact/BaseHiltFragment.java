package contact;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dalbedor.clubtimmisa.app.fragment.base.BaseFragment;

import j4.g;

import l4.c_2;

/**
 * Base for injected fragments. It wraps the context, creates the component manager lazily and
 * injects once on attach.
 */
public abstract class BaseHiltFragment<TBinding extends j0.a_2> extends BaseFragment<TBinding> implements l4.b_2 {
    /**
     * volatile so the double-checked lazy init in componentManager publishes a fully built
     * instance to other threads.
     */
    private volatile g componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;
    private boolean legacyContext;
    private ContextWrapper contextWrapper;

    /**
     * Runs once. legacyContext is captured together with the wrapper and is not refreshed later.
     */
    private void initContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = g.b(super.getContext(), this);
            this.legacyContext = f4.a_2.a(super.getContext());
        }
    }

    public final g componentManager() {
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

    // Dependencies are injected only on the first attach.
    protected void injectOnce() {
        // Both onAttach overloads call this method. The flag stops the second call from injecting
        // again.
        if (!this.injected) {
            this.injected = true;
            ((ContactHelpFragmentInjector) n()).inject((ContactHelpFragment) l4.d_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Before attach there is no base context, so null is returned unless legacyContext was
        // set.
        if (super.getContext() == null && !this.legacyContext) {
            return null;
        }
        initContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return i4.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object n() {
        return componentManager().n();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflate through a clone bound to the context from g.c instead of through the
        // original inflater.
        return inflater.cloneInContext(g.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // The condition holds on first attach, when no wrapper exists yet, or on re-attach to the
        // same activity. Any other activity trips the check with the message shown.
        c_2.d(contextWrapper == null || g.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectOnce();
    }
}
