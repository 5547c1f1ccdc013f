package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.checkin.CheckinCprIdentificationResult
import com.dalbedor.clubtimmisa.service.error.CTError
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class CprIdentificationHandler(private val model: CheckinViewModel) : Function1<CheckinCprIdentificationResult, ObservableSource<CheckinCprIdentificationResult>> {
    override fun invoke(results: CheckinCprIdentificationResult): ObservableSource<CheckinCprIdentificationResult> {
        val result = results
        // Boarding passes are refreshed only when at least one passenger on some journey is
        // checked in. Otherwise the result is handed on unchanged through Observable.just.
        return if (result is CheckinCprIdentificationResult.Success &&
            result.journeys.any { journey -> journey.passengers.any { it.checkin } }
        ) {
            model.updateBoardingPassesForModel(result)
                .toSingleDefault(results)
                .toObservable()
                .onErrorReturn { CheckinCprIdentificationResult.Error(CTError.from(it), result.params, result.callIdentifier) }
        } else {
            Observable.just(results)
        }
    }
}
