package app.travels;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The boarding-pass history's base (BoardingPassHistoryFragment): the travels BaseFragment whose
 * Hilt wiring injects once on attach through BoardingPassHistoryInjector, and whose own view
 * models come from the Hilt view model factory.
 */
public abstract class BoardingPassHistoryBaseFragment<TBinding extends ViewBinding> extends BaseFragment<TBinding> {
    @Override
    protected void inject() {
        ((BoardingPassHistoryInjector) generatedComponent()).inject(UnsafeCasts.<BoardingPassHistoryFragment>unsafeCast(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
