package app.magazines;

import app.fragment.injection.MagazineFragment;
import app.network.ConnectivityMonitor;

/** Members injection of MagazineFragment (AppComponent's fragment component calls it). */
public final class MagazineFragmentInjector {
    private MagazineFragmentInjector() {
    }

    public static void injectConnectivityMonitor(MagazineFragment instance, ConnectivityMonitor connectivityMonitor) {
        instance.networkChangeReceiver = connectivityMonitor;
    }
}
