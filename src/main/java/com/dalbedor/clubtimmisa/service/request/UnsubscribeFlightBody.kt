/*
 * JSON request body carrying one flight-leg subscription string, serialized through Gson.
 */
package com.dalbedor.clubtimmisa.service.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UnsubscribeFlightBody(

    @Expose
    @SerializedName("flightLegSubcription")
    val flightLegSubcription: String,

)
