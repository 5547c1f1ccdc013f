/*
 * Debug-logs a fixed message when invoked; the Disposable argument is ignored and may be null.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import timber.log.Timber
import io.reactivex.disposables.Disposable

internal object CheckinStateUpdateLogger : Function1<Disposable?, Unit> {
    override fun invoke(d: Disposable?) {
        Timber.Forest.d("Updating checkin state...")
    }
}
