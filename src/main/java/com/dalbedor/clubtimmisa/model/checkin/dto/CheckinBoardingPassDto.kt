package com.dalbedor.clubtimmisa.model.checkin.dto

import com.dalbedor.clubtimmisa.model.checkin.ObjectiveError
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import y3.a_2
import y3.c_2

/**
 * Check-in result for one passenger, with one Segment per flight in segments. errors is the only
 * nullable field here, so callers must handle both a null list and an empty one.
 */
data class CheckinBoardingPassDto(

        @a_2
        @c_2("title")
        val title: String,

        @a_2
        @c_2("surname")
        val surname: String,

        @a_2
        @c_2("givenName")
        val givenName: String,

        @a_2
        @c_2("pnr")
        val pnr: String,

        @a_2
        @c_2("uniqueCustomerIdentifier")
        val uniqueCustomerIdentifier: String,

        @a_2
        @c_2("segments")
        val segments: List<Segment>,

        @a_2
        @c_2("errors")
        val errors: List<ObjectiveError>?

) {

    /**
     * departureDate, departureTime and boardingTime are Joda local values with no zone or offset,
     * so they cannot be compared across stations as instants. boardingTime, boardingZone,
     * boardingGate, departureTerminal, seat and marketingCarrier may be null.
     */
    data class Segment(

            @a_2
            @c_2("barcode")
            val barcode: String,

            @a_2
            @c_2("operatingCarrier")
            val operatingCarrier: String,

            @a_2
            @c_2("marketingCarrier")
            val marketingCarrier: String?,

            @a_2
            @c_2("flightNumber")
            val flightNumber: String,

            @a_2
            @c_2("departureStation")
            val departureStation: String,

            @a_2
            @c_2("arrivalStation")
            val arrivalStation: String,

            @a_2
            @c_2("departureDate")
            val departureDate: LocalDate,

            @a_2
            @c_2("departureTime")
            val departureTime: LocalTime,

            @a_2
            @c_2("cabinClass")
            val cabinClass: String,

            @a_2
            @c_2("bookingClass")
            val bookingClass: String,

            @a_2
            @c_2("sequenceNumber")
            val sequenceNumber: String,

            @a_2
            @c_2("boardingZone")
            val boardingZone: String?,

            @a_2
            @c_2("boardingTime")
            val boardingTime: LocalTime?,

            @a_2
            @c_2("boardingGate")
            val boardingGate: String?,

            @a_2
            @c_2("departureTerminal")
            val departureTerminal: String?,

            @a_2
            @c_2("seat")
            val seat: String?

    )

}
