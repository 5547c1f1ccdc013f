package com.dalbedor.clubtimmisa.model.checkin

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so a response missing "token" still leaves it null despite the
 * non-null type; check before use.
 */
data class CheckinCprIdentification(
    /**
     * Identification token used to identify a user during check-in.
     */
    @SerializedName("token")
    @Expose
    val token: String,

    /**
     * Purpose of travel.
     */
    @SerializedName("purposeOfTravel")
    @Expose
    val purposeOfTravel: String?,

    /**
     * List of flights the user is able to check in for.
     */
    @SerializedName("primeJourney")
    @Expose
    val primeJourney: List<CheckinJourney>?,

    /**
     * Alternate journey lists.
     */
    @SerializedName("alternateJourneys")
    @Expose
    val alternateJourneys: List<List<CheckinJourney>>?,

    /**
     * Error object.
     */
    @SerializedName("error")
    @Expose
    val error: ObjectiveError?
)
