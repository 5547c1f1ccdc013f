/*
 * When invoked, debug-logs the params of the identification result given at construction. The
 * Disposable argument is ignored and may be null.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.checkin.CheckinCprIdentificationResult
import timber.log.Timber
import io.reactivex.disposables.Disposable

internal class BoardingPassFetchLogger(private val success: CheckinCprIdentificationResult.Success) : Function1<Disposable?, Unit> {
    override fun invoke(d: Disposable?) {
        Timber.Forest.d("Getting boarding pass for ${success.params}...")
    }
}
