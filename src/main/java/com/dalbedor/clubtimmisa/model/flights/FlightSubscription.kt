/*
 * Records, as Gson reads it, a subscription tied to a flight leg by the flightLeg string, with
 * manualSubscription, departure and arrival flags all non-nullable.
 */
package com.dalbedor.clubtimmisa.model.flights

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FlightSubscription (
    @Expose @SerializedName(value = "id")
    val id: String,
    @Expose @SerializedName(value = "flightLeg")
    val flightLeg: String,
    @Expose @SerializedName(value = "manualSubscription")
    val manualSubscription: Boolean,
    @Expose @SerializedName(value = "departure")
    val departure: Boolean,
    @Expose @SerializedName(value = "arrival")
    val arrival: Boolean
) { }
