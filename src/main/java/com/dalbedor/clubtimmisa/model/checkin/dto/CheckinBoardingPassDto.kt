/*
 * Holds one passenger's boarding pass data as exchanged in JSON: the passenger's identity and
 * booking reference, a list of flight segments that each carry their own barcode and boarding
 * details, and an optional list of errors. Gson maps each property to the JSON key named in its
 * SerializedName. Expose puts every field in the output even when the Gson instance excludes
 * fields without that annotation. As data classes, both types get value equality, copy and
 * toString over all their constructor properties.
 */
package com.dalbedor.clubtimmisa.model.checkin.dto

import com.dalbedor.clubtimmisa.model.checkin.ObjectiveError
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every passenger-level property is non-nullable except errors, so a pass with no errors can hold
 * null there rather than an empty list.
 */
data class CheckinBoardingPassDto(

        @Expose
        @SerializedName("title")
        val title: String,

        @Expose
        @SerializedName("surname")
        val surname: String,

        @Expose
        @SerializedName("givenName")
        val givenName: String,

        @Expose
        @SerializedName("pnr")
        val pnr: String,

        @Expose
        @SerializedName("uniqueCustomerIdentifier")
        val uniqueCustomerIdentifier: String,

        @Expose
        @SerializedName("segments")
        val segments: List<Segment>,

        @Expose
        @SerializedName("errors")
        val errors: List<ObjectiveError>?

) {

    /**
     * Each Segment is one flight leg, and any of its nullable fields may be missing. Departure and
     * boarding times use Joda local types with no zone or offset, and the sequence number is a
     * String, so any leading zeros are kept.
     */
    data class Segment(

            @Expose
            @SerializedName("barcode")
            val barcode: String,

            @Expose
            @SerializedName("operatingCarrier")
            val operatingCarrier: String,

            @Expose
            @SerializedName("marketingCarrier")
            val marketingCarrier: String?,

            @Expose
            @SerializedName("flightNumber")
            val flightNumber: String,

            @Expose
            @SerializedName("departureStation")
            val departureStation: String,

            @Expose
            @SerializedName("arrivalStation")
            val arrivalStation: String,

            @Expose
            @SerializedName("departureDate")
            val departureDate: LocalDate,

            @Expose
            @SerializedName("departureTime")
            val departureTime: LocalTime,

            @Expose
            @SerializedName("cabinClass")
            val cabinClass: String,

            @Expose
            @SerializedName("bookingClass")
            val bookingClass: String,

            @Expose
            @SerializedName("sequenceNumber")
            val sequenceNumber: String,

            @Expose
            @SerializedName("boardingZone")
            val boardingZone: String?,

            @Expose
            @SerializedName("boardingTime")
            val boardingTime: LocalTime?,

            @Expose
            @SerializedName("boardingGate")
            val boardingGate: String?,

            @Expose
            @SerializedName("departureTerminal")
            val departureTerminal: String?,

            @Expose
            @SerializedName("seat")
            val seat: String?

    )

}
