/*
 * Logs a fixed debug line when a subscription begins the check for stored post-travel boarding
 * passes; the Disposable is unused.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import timber.log.Timber
import io.reactivex.disposables.Disposable

internal object LogPostTravelCheck : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        logPostTravelCheck(disposable)
    }

    fun logPostTravelCheck(disposable: Disposable) = Timber.Forest.d("Checking for post travel persisted boarding passes")
}
