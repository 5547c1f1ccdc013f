package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.checkin.CheckinBoardingPassGroup
import s6.a_2

/**
 * A null group still goes into the message, as the text "null".
 */
internal object ActivePassGroupLogger : Function1<CheckinBoardingPassGroup?, Unit> {
    override fun invoke(group: CheckinBoardingPassGroup?) {
        a_2.a.a("Found active persisted boarding pass: $group")
    }
}
