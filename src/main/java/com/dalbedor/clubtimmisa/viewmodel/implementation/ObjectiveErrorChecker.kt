/*
 * Throws an ObjectiveException built from only the first error of a boarding pass DTO. A null or
 * empty error list passes without effect.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.checkin.ObjectiveException
import com.dalbedor.clubtimmisa.model.checkin.dto.CheckinBoardingPassDto

internal object ObjectiveErrorChecker : Function1<CheckinBoardingPassDto, Unit> {
    override fun invoke(boardingPassDto: CheckinBoardingPassDto) {
        boardingPassDto.errors
            ?.takeIf { it.isNotEmpty() }
            ?.let { throw ObjectiveException(it.first()) }
    }
}
