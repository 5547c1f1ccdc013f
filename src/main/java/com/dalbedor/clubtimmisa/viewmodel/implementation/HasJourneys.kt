/*
 * Predicate that is true only when the list of check-in journeys is not empty.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.checkin.CheckinJourney

internal object HasJourneys : (List<CheckinJourney>) -> Boolean {
    override fun invoke(it: List<CheckinJourney>) = hasJourneys(it)
    fun hasJourneys(it: List<CheckinJourney>) = it.isNotEmpty()
}
