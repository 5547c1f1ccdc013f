package com.dalbedor.clubtimmisa.viewmodel.implementation

import W3.o_2
import com.dalbedor.clubtimmisa.model.checkin.CheckinState

internal object CheckinStateStatusMapper : Function1<CheckinState, o_2.a_2<out CheckinState>> {
    /**
     * Every state, whatever its kind, is wrapped with the SUCCESS status.
     */
    override fun invoke(state: CheckinState): o_2.a_2<out CheckinState> = o_2.a_2("checkin state", o_2.c_2.SUCCESS, state)
}
