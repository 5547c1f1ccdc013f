package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.checkin.CheckinCprIdentificationResult
import com.dalbedor.clubtimmisa.model.checkin.dto.CheckinBoardingPassDto
import io.reactivex.CompletableSource

internal class BoardingPassJourneyMapper(
    private val model: CheckinViewModel,
    private val success: CheckinCprIdentificationResult.Success
) : Function1<CheckinBoardingPassDto, CompletableSource> {
    override fun invoke(boardingPass: CheckinBoardingPassDto): CompletableSource {
        // The pass is paired with the journeys of this same identification result, and the lambda
        // given to flatMapCompletable passes its argument to saveCheckinJourneysFor.
        return model.convertBoardingPassDto(boardingPass, success.journeys).flatMapCompletable { model.saveCheckinJourneysFor(it) }
    }
}
