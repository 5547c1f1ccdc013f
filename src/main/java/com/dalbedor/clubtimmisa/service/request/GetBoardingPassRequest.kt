package com.dalbedor.clubtimmisa.service.request

import com.dalbedor.clubtimmisa.model.checkin.CheckinJourney

import org.joda.time.LocalDateTime

import y3.a_2
import y3.c_2

data class GetBoardingPassRequest(
    @a_2 @c_2("customer")
    val customer: Customer
) {

    companion object {
        /**
         * Builds one Flight per journey, keeping the journeys' order; an empty list yields a
         * customer with no flights. Only the passenger's surname is sent.
         */
        fun create(
            journeys: List<CheckinJourney>,
            customer: CheckinJourney.Passenger
        ): GetBoardingPassRequest {
            return GetBoardingPassRequest(
                customer = Customer(
                    lastname = customer.name.surName,
                    flights = journeys.map {
                        // passengerFlightIdentifier comes from each journey's first passenger, not
                        // matched to the passed customer; first() throws NoSuchElementException if
                        // a journey has no passengers.
                        Flight(
                            carrier = it.carrier,
                            flightNr = it.flightNr,
                            fromStationCode = it.station.from.code,
                            passengerFlightIdentifier = it.passengers.first().passengerFlightIdentifier,
                            scheduledDeparture = it.flightTime.scheduledDepartureLocal
                        )
                    }
                )
            )
        }
    }

    data class Customer(
        @a_2 @c_2("lastname") val lastname: String,
        @a_2 @c_2("flights") val flights: List<Flight>
    )

    data class Flight(
        @a_2 @c_2("carrier") val carrier: String,
        @a_2 @c_2("flightNr") val flightNr: String,
        @a_2 @c_2("fromStationCode") val fromStationCode: String,
        @a_2 @c_2("passengerFlightIdentifier") val passengerFlightIdentifier: String,
        @a_2 @c_2("scheduledDeparture") val scheduledDeparture: LocalDateTime
    )
}
