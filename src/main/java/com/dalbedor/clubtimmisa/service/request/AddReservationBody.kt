/*
 * Request body that sends a reservation's pnr as its single JSON field.
 */
package com.dalbedor.clubtimmisa.service.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AddReservationBody(
        @Expose
        @SerializedName("pnr")
        val pnr: String
)
