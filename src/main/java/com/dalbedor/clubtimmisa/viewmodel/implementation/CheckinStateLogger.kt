/*
 * Debug-logs only the timestamp of a check-in state resource; its status and state are not
 * printed.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import app.repository.Repository
import com.dalbedor.clubtimmisa.model.checkin.CheckinState
import timber.log.Timber

internal object CheckinStateLogger : Function1<Repository.Resource<out CheckinState>, Unit> {
    override fun invoke(resource: Repository.Resource<out CheckinState>) {
        Timber.Forest.d("Checkin state: ${resource.timestamp}")
    }
}
