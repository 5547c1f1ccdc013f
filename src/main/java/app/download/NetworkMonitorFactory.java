/*
 * Returns the ConnectivityManager-based monitor typed as the NetworkMonitor interface.
 */
package app.download;

public abstract class NetworkMonitorFactory {

    public static NetworkMonitor create() {
        return new ConnectivityNetworkMonitor();
    }
}
