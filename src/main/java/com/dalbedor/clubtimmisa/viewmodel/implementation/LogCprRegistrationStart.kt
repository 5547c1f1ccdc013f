/*
 * Logs a fixed debug line when a subscription starts the search for travel eligible for Cpr
 * registration; the Disposable is unused.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import timber.log.Timber
import io.reactivex.disposables.Disposable

internal object LogCprRegistrationStart : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        logCprRegistrationStart(disposable)
    }

    fun logCprRegistrationStart(disposable: Disposable) = Timber.Forest.d("Finding eligible travel for Cpr registration...")
}
