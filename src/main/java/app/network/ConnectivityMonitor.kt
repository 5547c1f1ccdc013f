package app.network

import app.rx.Observable2
import io.reactivex.Observable

/**
 * Network connectivity: the current state, and a hot stream of changes (true = connected).
 */
interface ConnectivityMonitor {

    /** Whether a network with internet capability is up right now. */
    val isConnected: Boolean

    /** Emits on every connectivity change, on the main thread. */
    val statusFlow: Observable2<Boolean>

    fun observeChanges(): Observable<Boolean> = statusFlow

    fun observeConnectivity(): Observable<Boolean> = statusFlow
}
