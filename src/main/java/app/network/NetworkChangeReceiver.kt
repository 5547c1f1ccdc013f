/*
 * Tracks whether the device has internet connectivity and pushes each change to subscribers of
 * statusFlow. On construction it registers either a default-network callback (Android N and later)
 * or itself as a receiver for the legacy connectivity broadcast. Both paths go through
 * notifyChange, which posts to the main thread before the status is emitted to statusSubject.
 * isConnected is worked out fresh on each read.
 */
package app.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import logging.AppLog
import app.rx.Observable2
import app.status.StatusSubject

/**
 * Observe and publish network changes
 */
@Suppress("DEPRECATION")
class NetworkChangeReceiver(context: Context) : BroadcastReceiver(), ConnectivityMonitor {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Bound to the main looper, so every emission reaches statusSubject on the UI thread,
     * whichever thread the callback or broadcast arrived on.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val networkCallback: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                AppLog.d("onAvailable: $network")
                notifyChange(true)
            }

            override fun onLost(network: Network) {
                AppLog.d("onLost: $network")
                notifyChange(false)
            }
        }

    override val isConnected: Boolean
        get() {
            // True if any known network reports the internet capability; a network with null
            // capabilities counts as false, and an empty network list yields false.
            return connectivityManager.allNetworks.any {
                (connectivityManager.getNetworkCapabilities(it)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false)
                    .also { hasInternet -> AppLog.d("Network: $it, $hasInternet") }
            }
        }

    /**
     * This hot emitter provides the status of network whenever changes occur.
     */
    override val statusFlow: Observable2<Boolean>
        get() = statusSubject
    private val statusSubject: StatusSubject<Boolean> =
        StatusSubject.create()

    private fun publish(status: Boolean) {
        statusSubject.emit(status)
    }

    private fun notifyChange(connected: Boolean) {
        // Notification change on UI Thread
        handler.post { onConnectionChanged(connected) }
    }

    private fun onConnectionChanged(connected: Boolean) {
        AppLog.d("Connection changed: $connected")
        publish(connected)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Boot broadcasts are ignored
        if (Intent.ACTION_BOOT_COMPLETED == intent.action) {
            return
        }
        // The broadcast carries no status of its own, so the current state is queried again here.
        notifyChange(isConnected)
    }

    /**
     * Property initializers above run before this block, so the manager, handler, callback and
     * subject all exist before any event can arrive.
     */
    init {
        AppLog.d("Initiating Network Change Receiver")

        // Detect changes in network on Android Nougat or above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            // Registered as not exported, so other apps cannot send broadcasts to this receiver.
            ContextCompat.registerReceiver(
                context,
                this,
                intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }
}
