/*
 * When invoked, debug-logs the string form of the list given at construction; the Disposable
 * argument is unused.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import timber.log.Timber
import io.reactivex.disposables.Disposable

internal class PersistBoardingPassLogger(private val journey: List<*>) : Function1<Disposable?, Unit> {
    override fun invoke(disposable: Disposable?) {
        Timber.Forest.d("Persisting boarding pass: $journey...")
    }
}
