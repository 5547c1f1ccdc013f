/*
 * Wraps every check-in state in a resource named "checkin state" with SUCCESS status, so no state
 * maps to failure.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import app.repository.Repository
import com.dalbedor.clubtimmisa.model.checkin.CheckinState

internal object CheckinStateStatusMapper : Function1<CheckinState, Repository.Resource<out CheckinState>> {
    override fun invoke(state: CheckinState): Repository.Resource<out CheckinState> = Repository.Resource("checkin state", Repository.ResourceStatus.SUCCESS, state)
}
