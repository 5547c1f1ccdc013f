package com.dalbedor.clubtimmisa.viewmodel.implementation

import W3.o_2
import com.dalbedor.clubtimmisa.model.checkin.CheckinState
import timber.log.Timber

internal object CheckinStateLogger : Function1<o_2.a_2<out CheckinState>, Unit> {
    override fun invoke(resource: o_2.a_2<out CheckinState>) {
        // The message shows the value of resource.f(), not the resource itself.
        Timber.Forest.d("Checkin state: ${resource.f()}")
    }
}
