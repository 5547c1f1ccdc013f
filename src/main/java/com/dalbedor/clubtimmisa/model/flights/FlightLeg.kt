/*
 * Models one flight leg as Gson reads it, with each property bound to the JSON key named in its
 * @SerializedName. Flight and FlightLegs hold instances of it, and the nested Status enum gives
 * the leg's state as one of a fixed set of strings.
 */
package com.dalbedor.clubtimmisa.model.flights

import com.dalbedor.clubtimmisa.model.travels.Airport
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import org.joda.time.LocalDateTime

/**
 * Only id and the two Orig timestamps are non-nullable, so callers must handle every other field
 * being absent. The Orig and New times are zone-less LocalDateTime, while flightStatusTimestamp
 * and modifiedOnTimestampUtc are zoned DateTime.
 */
data class FlightLeg (
    // Id
    @Expose @SerializedName(value = "id")
    val id: String,
    @Expose @SerializedName(value = "flight")
    val flight: String?,

    // Info
    @Expose @SerializedName(value = "aircraftReg")
    val aircraftReg: String?,
    @Expose @SerializedName(value = "aircraftType")
    val aircraftType: String?,
    @Expose @SerializedName(value = "travelTimeInMinutes")
    val travelTimeInMinutes: Int?,

    // Airports
    @Expose @SerializedName(value = "destinationAirport")
    val destinationAirport: Airport?,
    @Expose @SerializedName(value = "diversionAirport")
    val diversionAirport: Airport?,
    @Expose @SerializedName(value = "originAirport")
    val originAirport: Airport?,

    // Status and times
    @Expose @SerializedName(value = "flightStatus")
    val flightStatus: Status?,
    @Expose
    @SerializedName(value = "flightStatusTimestamp")
    val flightStatusTimestamp: DateTime?,
    @Expose
    @SerializedName(value = "departureTimestampOrig")
    val departureTimestampOrig: LocalDateTime,
    @Expose
    @SerializedName(value = "departureTimestampNew")
    val departureTimestampNew: LocalDateTime?,
    @Expose
    @SerializedName(value = "arrivalTimestampOrig")
    val arrivalTimestampOrig: LocalDateTime,
    @Expose
    @SerializedName(value = "arrivalTimestampNew")
    val arrivalTimestampNew: LocalDateTime?,
    @Expose
    @SerializedName(value = "modifiedOnTimestampUtc")
    val modifiedOnTimestampUtc: DateTime?,

    // Other
    @Expose @SerializedName(value = "departureGroup")
    val departureGroup: Int?,
    @Expose @SerializedName(value = "arrivalGroup")
    val arrivalGroup: Int?
) {
    // Gson matches each constant to the exact upper-case string in its @SerializedName. A JSON
    // value outside these six, such as a lowercase spelling, maps to no constant, and Gson's
    // default enum handling then yields null, which flightStatus allows.
    enum class Status {
        @SerializedName("CANCELLED")
        CANCELLED,
        @SerializedName("DEPARTED")
        DEPARTED,
        @SerializedName("ARRIVED")
        ARRIVED,
        @SerializedName("NEXTINFO")
        NEXTINFO,
        @SerializedName("DELAYED")
        DELAYED,
        @SerializedName("ONTIME")
        ONTIME
    }
}
