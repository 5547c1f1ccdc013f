package contact;

import androidx.viewbinding.ViewBinding;

/**
 * Hilt base of ContactOptionsFragment: the same component wiring as BaseHiltFragment, injecting
 * through ContactOptionsFragmentInjector once, on the first attach.
 */
public abstract class ContactBaseFragment<TBinding extends ViewBinding> extends BaseHiltFragment<TBinding> {
    private boolean injected;

    @Override
    protected void injectOnce() {
        if (!this.injected) {
            this.injected = true;
            ((ContactOptionsFragmentInjector) generatedComponent()).inject((ContactOptionsFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
