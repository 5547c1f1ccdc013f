package com.dalbedor.clubtimmisa.viewmodel.implementation

import s6.a_2
import w4.b_2

internal object CheckinStateUpdateLogger : Function1<b_2?, Unit> {
    /**
     * The argument is ignored, so the message is the same on every call.
     */
    override fun invoke(d: b_2?) {
        a_2.a.a("Updating checkin state...")
    }
}
