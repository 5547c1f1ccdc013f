/*
 * Holds the check-in journey data that Gson maps to and from JSON: a flight with its number,
 * carrier, departure and arrival stations, status, schedule times and passenger list. The @field:
 * target puts @Expose and @SerializedName on the backing fields, which is where Gson reads them.
 * Gson has no built-in handling for the Joda time types, so the Gson instance needs adapters for
 * them.
 */
package com.dalbedor.clubtimmisa.model.checkin

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import org.joda.time.DateTime
import org.joda.time.LocalDateTime

/**
 * Gson fills fields reflectively without calling this constructor, so a missing JSON key can leave
 * a non-null property null.
 */
data class CheckinJourney(
    @field:Expose
    @field:SerializedName("timeStamp")
    val timeStamp: Long,
    @field:Expose
    @field:SerializedName("flightNr")
    val flightNr: String,
    @field:Expose
    @field:SerializedName("carrier")
    val carrier: String,
    @field:Expose
    @field:SerializedName("station")
    val station: Stations,
    @field:Expose
    @field:SerializedName("status")
    val status: String?,
    @field:Expose
    @field:SerializedName("flightTime")
    val flightTime: FlightTime,
    @field:Expose
    @field:SerializedName("passengers")
    val passengers: List<Passenger>
) {
    /**
     * Each scheduled time comes in a local form and a UTC form; the local properties are read from
     * the JSON keys without a suffix.
     */
    data class FlightTime(
        @field:Expose
        @field:SerializedName("scheduledDeparture")
        val scheduledDepartureLocal: LocalDateTime,
        @field:Expose
        @field:SerializedName("scheduledArrival")
        val scheduledArrivalLocal: LocalDateTime,
        @field:Expose
        @field:SerializedName("scheduledDepartureUTC")
        val scheduledDepartureUTC: DateTime,
        @field:Expose
        @field:SerializedName("scheduledArrivalUTC")
        val scheduledArrivalUTC: DateTime
    )

    /**
     * onwardPassengerFlightIdentifier is the only nullable field here.
     */
    data class Passenger(
        @field:Expose
        @field:SerializedName("pnr")
        val pnr: String,
        @field:Expose
        @field:SerializedName("passengerIdentifier")
        val passengerIdentifier: String,
        @field:Expose
        @field:SerializedName("passengerFlightIdentifier")
        val passengerFlightIdentifier: String,
        @field:Expose
        @field:SerializedName("onwardPassengerFlightIdentifier")
        val onwardPassengerFlightIdentifier: String?,
        @field:Expose
        @field:SerializedName("checkin")
        val checkin: Boolean,
        @field:Expose
        @field:SerializedName("secNr")
        val secNr: String,
        @field:Expose
        @field:SerializedName("name")
        val name: Name
    ) {
        data class Name(
            @field:Expose
            @field:SerializedName("firstName")
            val firstName: String,
            @field:Expose
            @field:SerializedName("surName")
            val surName: String,
            @field:Expose
            @field:SerializedName("title")
            val title: String,
            @field:Expose
            @field:SerializedName("fullName")
            val fullName: String
        )
    }

    /**
     * One end of the journey, used for both the from and to sides in Stations.
     */
    data class Station(
        @field:Expose
        @field:SerializedName("name")
        val name: String,
        @field:Expose
        @field:SerializedName("fullName")
        val fullName: String,
        @field:Expose
        @field:SerializedName("city")
        val city: String,
        @field:Expose
        @field:SerializedName("code")
        val code: String
    )

    data class Stations(
        @field:Expose
        @field:SerializedName("from")
        val from: Station,
        @field:Expose
        @field:SerializedName("to")
        val to: Station
    )

    /**
     * These are the expected values of the nullable status string; comparing as status ==
     * Status.OPEN is safe even when status is null.
     */
    object Status {
        const val OPEN = "Open"
        const val GATED = "Gated"
        const val DEPARTED = "Departed"
        const val FINALISED = "Finalised"
    }
}
