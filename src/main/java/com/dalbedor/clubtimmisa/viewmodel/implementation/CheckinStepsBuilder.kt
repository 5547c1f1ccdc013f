package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.checkin.CheckinState
import io.reactivex.MaybeSource

internal class CheckinStepsBuilder(private val model: CheckinViewModel) : Function1<List<Any?>, MaybeSource<CheckinState>> {
    override fun invoke(results: List<Any?>): MaybeSource<CheckinState> {
        // The sources are chained with switchIfEmpty in a fixed order: active, now, pending, post-travel, then
        // eligible travel.
        return model.activeCheckinStateForList(results)
            .switchIfEmpty(model.getCheckinStateNow())
            .switchIfEmpty(model.getPendingCheckinStateFor(results))
            .switchIfEmpty(model.getPostTravelCheckinState())
            .switchIfEmpty(model.getEligibleTravelFor(results))
    }
}
