/*
 * Writes the given boarding pass DTO to the debug log through Timber; a null DTO prints as "null".
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.checkin.dto.CheckinBoardingPassDto
import timber.log.Timber

internal object BoardingPassFoundLogger : Function1<CheckinBoardingPassDto?, Unit> {
    override fun invoke(dto: CheckinBoardingPassDto?) {
        Timber.Forest.d("Found boarding pass: $dto")
    }
}
