/*
 * Builds the JSON body for a boarding-pass request from check-in journeys and one passenger. The
 * companion create maps each journey to a Flight that carries that passenger's per-flight
 * identifier. It then wraps the list, together with the passenger's surname, in a single Customer.
 * Gson writes each field under its @SerializedName key.
 */
package com.dalbedor.clubtimmisa.service.request

import com.dalbedor.clubtimmisa.model.checkin.CheckinJourney

import org.joda.time.LocalDateTime

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetBoardingPassRequest(
    @Expose @SerializedName("customer")
    val customer: Customer
) {

    companion object {
        /**
         * The output keeps the journey order, with one Flight per journey. An empty journey list
         * gives an empty flights list rather than an error.
         */
        fun create(
            journeys: List<CheckinJourney>,
            customer: CheckinJourney.Passenger
        ): GetBoardingPassRequest {
            return GetBoardingPassRequest(
                customer = Customer(
                    lastname = customer.name.surName,
                    flights = journeys.map {
                        // passengerFlightIdentifier is the passed customer's on each journey;
                        // first() throws NoSuchElementException if a journey doesn't carry them.
                        Flight(
                            carrier = it.carrier,
                            flightNr = it.flightNr,
                            fromStationCode = it.station.from.code,
                            passengerFlightIdentifier = it.passengers.first { p -> p.passengerIdentifier == customer.passengerIdentifier }.passengerFlightIdentifier,
                            scheduledDeparture = it.flightTime.scheduledDepartureLocal
                        )
                    }
                )
            )
        }
    }

    data class Customer(
        @Expose @SerializedName("lastname") val lastname: String,
        @Expose @SerializedName("flights") val flights: List<Flight>
    )

    /**
     * scheduledDeparture is a zoneless Joda LocalDateTime taken from the journey's local scheduled
     * departure. Its JSON form depends on the Gson adapter registered for that type.
     */
    data class Flight(
        @Expose @SerializedName("carrier") val carrier: String,
        @Expose @SerializedName("flightNr") val flightNr: String,
        @Expose @SerializedName("fromStationCode") val fromStationCode: String,
        @Expose @SerializedName("passengerFlightIdentifier") val passengerFlightIdentifier: String,
        @Expose @SerializedName("scheduledDeparture") val scheduledDeparture: LocalDateTime
    )
}
