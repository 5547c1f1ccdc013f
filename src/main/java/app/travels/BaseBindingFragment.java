package app.travels;

import androidx.viewbinding.ViewBinding;

import analytics.Screen;

import dagger.hilt.internal.UnsafeCasts;

/**
 * The travels screen's base (TravelsFragment): the travels BaseFragment whose Hilt wiring injects
 * once on attach through TravelsFragmentCallback, and the screen it reports named getInitialTab.
 */
public abstract class BaseBindingFragment<TBinding extends ViewBinding> extends BaseFragment<TBinding> {
    /** The screen analytics reports for this fragment. */
    protected Screen getInitialTab() {
        return null;
    }

    @Override
    protected Screen getTravelType() {
        return getInitialTab();
    }

    @Override
    protected void inject() {
        ((TravelsFragmentCallback) generatedComponent()).onTravelsReady(UnsafeCasts.<TravelsFragment>unsafeCast(this));
    }
}
