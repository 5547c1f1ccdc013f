/*
 * Turns system network callbacks for cellular or Wi-Fi networks into calls on a
 * NetworkMonitor.Callback. register and unregister must be paired with the same Context service,
 * and setCallback may be called at any time, since each event reads the field when it arrives.
 */
package app.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

class ConnectivityNetworkMonitor implements NetworkMonitor {

    /**
     * Read from the system callback thread on each event; a null value makes both events no-ops.
     */
    NetworkMonitor.Callback callback;

    /**
     * A single instance is used for both register and unregister, so the system recognises it as
     * the same registration.
     */
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {

        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            if (callback != null) {
                callback.onAvailable();
            }
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            if (callback != null) {
                callback.onLost();
            }
        }
    };

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void unregister(Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The system throws IllegalArgumentException if this callback was never registered, so
        // call register first.
        cm.unregisterNetworkCallback(networkCallback);
    }

    @Override
    public void register(Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // With two transport types the request matches a network that has either of them.
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);

        cm.registerNetworkCallback(builder.build(), networkCallback);
    }
}
