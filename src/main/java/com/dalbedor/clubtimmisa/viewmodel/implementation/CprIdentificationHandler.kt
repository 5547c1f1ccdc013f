package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.checkin.CheckinCprIdentificationResult
import com.dalbedor.clubtimmisa.service.error.CTError
import s4.p_2
import s4.q_2

internal class CprIdentificationHandler(private val model: CheckinViewModel) : Function1<CheckinCprIdentificationResult, q_2<CheckinCprIdentificationResult>> {
    override fun invoke(results: CheckinCprIdentificationResult): q_2<CheckinCprIdentificationResult> {
        val result = results
        // Boarding passes are refreshed only when at least one passenger on some journey is
        // checked in. Otherwise the result is handed on unchanged through p_2.L.
        return if (result is CheckinCprIdentificationResult.Success &&
            result.journeys.any { journey -> journey.passengers.any { it.checkin } }
        ) {
            model.updateBoardingPassesForModel(result)
                .G(results)
                .J()
                .S { CheckinCprIdentificationResult.Error(CTError.from(it), result.params, result.callIdentifier) }
        } else {
            p_2.L(results)
        }
    }
}
