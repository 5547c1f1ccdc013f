/*
 * When invoked, debug-logs the IATA code given at construction; a null code prints as "null" and
 * the Disposable is unused.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import timber.log.Timber
import io.reactivex.disposables.Disposable

internal class DictionaryLookupLogger(
    private val iata: String?
) : Function1<Disposable?, Unit> {
    override fun invoke(d: Disposable?) {
        Timber.Forest.d("Finding dictionary entry for iata: $iata")
    }
}
