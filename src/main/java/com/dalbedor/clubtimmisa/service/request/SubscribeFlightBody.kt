/*
 * JSON request body naming a flight leg plus departure and arrival flags, serialized through Gson.
 */
package com.dalbedor.clubtimmisa.service.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SubscribeFlightBody(

    @Expose
    @SerializedName("flightLegId")
    val flightLegId: String,

    @Expose
    @SerializedName("departure")
    val departure: Boolean,

    @Expose
    @SerializedName("arrival")
    val arrival: Boolean,
)
