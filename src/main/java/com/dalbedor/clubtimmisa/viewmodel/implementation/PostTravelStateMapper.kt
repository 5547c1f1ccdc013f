/*
 * Maps any list, whatever its contents or size and including an empty one, to the PostTravel
 * check-in state.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.checkin.CheckinState

internal object PostTravelStateMapper : Function1<List<Any?>, CheckinState>{
    override fun invoke(list: List<Any?>): CheckinState {
        return CheckinState.PostTravel
    }
}
