/*
 * Models check-in outcomes as a closed set, so an exhaustive `when` over CheckinState must cover
 * all six cases.
 */
package com.dalbedor.clubtimmisa.model.checkin

import org.joda.time.DateTime

/**
 * A sealed interface representing the different possible states of checkin.
 */
sealed interface CheckinState {
    data class CheckinAvailable(
        val passenger: CheckinJourney.Passenger,
        val message: String,
    ) : CheckinState

    data class CheckinPending(val scheduledDeparture: DateTime) : CheckinState

    data class CheckinUnavailable(val message: String) : CheckinState
    data class BoardingPass(val boardingPasses: CheckinBoardingPassGroup) : CheckinState
    /**
     * PostTravel and None are singletons that hold no data, so each has exactly one instance.
     */
    data object PostTravel : CheckinState
    data object None : CheckinState
}
