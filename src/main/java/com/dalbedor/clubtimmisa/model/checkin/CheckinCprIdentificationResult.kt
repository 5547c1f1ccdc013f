package com.dalbedor.clubtimmisa.model.checkin

import com.dalbedor.clubtimmisa.service.error.CTError

/**
 * Result of a CPR identification call.
 */
sealed interface CheckinCprIdentificationResult {
    /**
     * Params used when making the original request.
     */
    val params: CprIdentificationParams

    /**
     * Used to identify the request.
     */
    val callIdentifier: String

    /**
     * Result for a successful API call.
     */
    data class Success(
        /** ID token used to identify the user. */
        val token: String,

        /** List of journeys (flights) returned for the user. */
        val journeys: List<CheckinJourney>,

        override val params: CprIdentificationParams,
        override val callIdentifier: String
    ): CheckinCprIdentificationResult

    /**
     * Result for a failed API call.
     */
    data class Error(
        val error: CTError,
        override val params: CprIdentificationParams,
        override val callIdentifier: String
    ): CheckinCprIdentificationResult
}
