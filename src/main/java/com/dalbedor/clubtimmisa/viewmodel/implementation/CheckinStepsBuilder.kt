package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.checkin.CheckinState
import io.reactivex.MaybeSource

internal class CheckinStepsBuilder(private val model: CheckinViewModel) : Function1<List<Any?>, MaybeSource<CheckinState>> {
    override fun invoke(results: List<Any?>): MaybeSource<CheckinState> {
        // The sources are chained with r in a fixed order: active, now, pending, post-travel, then
        // eligible travel.
        return model.activeCheckinStateForList(results)
            .r(model.getCheckinStateNow())
            .r(model.getPendingCheckinStateFor(results))
            .r(model.getPostTravelCheckinState())
            .r(model.getEligibleTravelFor(results))
    }
}
