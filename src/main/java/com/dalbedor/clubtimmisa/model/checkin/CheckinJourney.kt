package com.dalbedor.clubtimmisa.model.checkin

import y3.a_2
import y3.c_2

import org.joda.time.DateTime
import org.joda.time.LocalDateTime

data class CheckinJourney(
    @field:a_2
    @field:c_2("timeStamp")
    val timeStamp: Long,
    @field:a_2
    @field:c_2("flightNr")
    val flightNr: String,
    @field:a_2
    @field:c_2("carrier")
    val carrier: String,
    @field:a_2
    @field:c_2("station")
    val station: Stations,
    @field:a_2
    @field:c_2("status")
    val status: String?,
    @field:a_2
    @field:c_2("flightTime")
    val flightTime: FlightTime,
    @field:a_2
    @field:c_2("passengers")
    val passengers: List<Passenger>
) {
    /**
     * LocalDateTime fields carry no zone or offset, so two of them taken at different stations
     * can't be compared directly. Use the DateTime fields to order or subtract times, such as
     * arrival minus departure.
     */
    data class FlightTime(
        @field:a_2
        @field:c_2("scheduledDeparture")
        val scheduledDepartureLocal: LocalDateTime,
        @field:a_2
        @field:c_2("scheduledArrival")
        val scheduledArrivalLocal: LocalDateTime,
        @field:a_2
        @field:c_2("scheduledDepartureUTC")
        val scheduledDepartureUTC: DateTime,
        @field:a_2
        @field:c_2("scheduledArrivalUTC")
        val scheduledArrivalUTC: DateTime
    )

    data class Passenger(
        @field:a_2
        @field:c_2("pnr")
        val pnr: String,
        @field:a_2
        @field:c_2("passengerIdentifier")
        val passengerIdentifier: String,
        @field:a_2
        @field:c_2("passengerFlightIdentifier")
        val passengerFlightIdentifier: String,
        @field:a_2
        @field:c_2("onwardPassengerFlightIdentifier")
        val onwardPassengerFlightIdentifier: String?,
        @field:a_2
        @field:c_2("checkin")
        val checkin: Boolean,
        @field:a_2
        @field:c_2("secNr")
        val secNr: String,
        @field:a_2
        @field:c_2("name")
        val name: Name
    ) {
        data class Name(
            @field:a_2
            @field:c_2("firstName")
            val firstName: String,
            @field:a_2
            @field:c_2("surName")
            val surName: String,
            @field:a_2
            @field:c_2("title")
            val title: String,
            @field:a_2
            @field:c_2("fullName")
            val fullName: String
        )
    }

    data class Station(
        @field:a_2
        @field:c_2("name")
        val name: String,
        @field:a_2
        @field:c_2("fullName")
        val fullName: String,
        @field:a_2
        @field:c_2("city")
        val city: String,
        @field:a_2
        @field:c_2("code")
        val code: String
    )

    /**
     * Both ends are required. A journey with only one known station can't be built.
     */
    data class Stations(
        @field:a_2
        @field:c_2("from")
        val from: Station,
        @field:a_2
        @field:c_2("to")
        val to: Station
    )

    /**
     * These are the known values of status, which is a plain String. Matching with == is
     * case-sensitive, so "open" won't equal OPEN. A null status matches none of them.
     */
    object Status {
        const val OPEN = "Open"
        const val GATED = "Gated"
        const val DEPARTED = "Departed"
        const val FINALISED = "Finalised"
    }
}
