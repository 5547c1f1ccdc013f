package app.base;

import analytics.Analytics;

import com.dalbedor.clubtimmisa.app.fragment.base.BaseFragment;

/**
 * Field injection for every BaseFragment: the component sets the analytics sink before any
 * fragment-specific field.
 */
public final class BaseFragmentInjector {
    private BaseFragmentInjector() {
    }

    public static void injectAnalytics(BaseFragment<?> fragment, Analytics analytics) {
        fragment.events = analytics;
    }
}
