/*
 * Checks how NetworkChangeReceiver, used through the ConnectivityMonitor interface, reads and
 * reports connectivity from Robolectric's shadow ConnectivityManager. Each test adds networks with
 * addNetwork and then checks isConnected, the observeChanges and observeConnectivity streams, or
 * onReceive. Values from callbacks and broadcasts are asserted only after the main looper has been
 * idled, because the monitor delivers them there.
 */
package app.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    private ShadowConnectivityManager connectivity;
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        connectivity = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Removing every network the shadow manager starts with means each test begins with none,
        // so the first isConnected at 54 must be false.
        connectivity.clearAllNetworks();
    }

    /**
     * Registers a network under the given id with null network info; its capabilities include
     * NET_CAPABILITY_INTERNET only when internet is true.
     */
    private Network addNetwork(int id, boolean internet) {
        Network network = ShadowNetwork.newInstance(id);
        connectivity.addNetwork(network, null);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (internet) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        connectivity.setNetworkCapabilities(network, caps);
        return network;
    }

    @Test
    public void connectedOnlyWhenSomeNetworkHasInternet() {
        ConnectivityMonitor monitor = new NetworkChangeReceiver(context);
        assertFalse(monitor.isConnected());

        // A network without the internet capability leaves the monitor disconnected; adding
        // network 2 with it is what turns isConnected true.
        addNetwork(1, false);
        assertFalse(monitor.isConnected());

        addNetwork(2, true);
        assertTrue(monitor.isConnected());
    }

    @Test
    public void defaultNetworkChangesAreEmittedOnTheMainThread() {
        ConnectivityMonitor monitor = new NetworkChangeReceiver(context);
        TestObserver<Boolean> changes = monitor.observeChanges().test();
        TestObserver<Boolean> connectivityStream = monitor.observeConnectivity().test();
        // The first network callback registered on the shadow manager is the monitor's own, so
        // calling it directly stands in for the system reporting a network change.
        ConnectivityManager.NetworkCallback callback = connectivity.getNetworkCallbacks().iterator().next();
        Network network = addNetwork(3, true);

        // Lost then available yields false then true, yet assertNoValues proves nothing is
        // delivered until the main looper runs.
        callback.onLost(network);
        callback.onAvailable(network);
        changes.assertNoValues();
        shadowOf(Looper.getMainLooper()).idle();

        changes.assertValues(false, true);
        connectivityStream.assertValues(false, true);
    }

    @Test
    public void broadcastRereadsTheStateButBootIsIgnored() {
        NetworkChangeReceiver receiver = new NetworkChangeReceiver(context);
        TestObserver<Boolean> changes = receiver.observeChanges().test();
        addNetwork(4, true);

        // The boot intent causes no emission, while the connectivity intent re-reads the state:
        // network 4 has internet, so exactly one value, true, arrives.
        receiver.onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        receiver.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        changes.assertValues(true);
    }
}
