/*
 * Wraps a list of flight legs with a nullable UTC heartbeat timestamp, both read by Gson.
 */
package com.dalbedor.clubtimmisa.model.flights

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class FlightLegs (
    @Expose @SerializedName(value = "aimsHeartbeatTimestampUtc")
    val aimsHeartbeatTimestampUtc: DateTime?,
    @Expose @SerializedName(value = "items")
    val items: List<FlightLeg>
)
