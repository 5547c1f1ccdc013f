package app.boardingpass;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt wiring for BoardingPassFragment: the travels Hilt base (context wrapper, lazy fragment
 * component, one injection on attach), injecting through BoardingPassFragment_GeneratedInjector.
 */
public abstract class BaseBoardingPassFragment<TBinding extends ViewBinding> extends app.travels.BaseFragment<TBinding> {
    @Override
    protected void inject() {
        ((BoardingPassFragment_GeneratedInjector) generatedComponent())
                .injectBoardingPassFragment((BoardingPassFragment) UnsafeCasts.unsafeCast(this));
    }
}
