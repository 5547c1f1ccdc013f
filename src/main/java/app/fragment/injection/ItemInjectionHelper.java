/*
 * Sets a MagazineFragment's networkChangeReceiver field to the given ConnectivityMonitor instance.
 */
package app.fragment.injection;

import app.network.ConnectivityMonitor;

public abstract class ItemInjectionHelper {
    public static void injectHelper(MagazineFragment instance, ConnectivityMonitor connectivityMonitor){
        instance.networkChangeReceiver = connectivityMonitor;
    }
}
