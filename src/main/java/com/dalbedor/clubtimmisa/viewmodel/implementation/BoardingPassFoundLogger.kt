package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.checkin.dto.CheckinBoardingPassDto
import s6.a_2

internal object BoardingPassFoundLogger : Function1<CheckinBoardingPassDto?, Unit> {
    /**
     * The dto is nullable, and a missing one appears in the message as "null".
     */
    override fun invoke(dto: CheckinBoardingPassDto?) {
        a_2.a.a("Found boarding pass: $dto")
    }
}
