/*
 * Holds one passenger's boarding pass as immutable values, with a nested journey summary, so the
 * whole pass can be handed between Android components as a Parcelable.
 */
package com.dalbedor.clubtimmisa.model.checkin.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime

/**
 * The id defaults to 0 when not given; the nullable fields may be absent and are written to the
 * parcel as such.
 */
@Parcelize
data class CheckinBoardingPass(
    val id : Long = 0,
    val title : String,
    val surname : String,
    val givenName: String,
    val pnr : String,
    val uniqueCustomerIdentifier : String,
    val barcode : String,
    val operatingCarrier : String,
    val marketingCarrier : String?,
    val flightNumber : String,
    val departureStation : String,
    val arrivalStation : String,
    val departureDate : LocalDate,
    val departureTime : LocalTime,
    val cabinClass : String,
    val bookingClass : String,
    val sequenceNumber : String,
    val boardingZone : String?,
    val boardingTime: LocalTime?,
    val boardingGate: String?,
    val departureTerminal: String?,
    val seat: String?,
    val journeyInfo: JourneyInfo
    ) : Parcelable {
    /**
     * Unlike the pass's separate date and time, departure and arrival here are full DateTime
     * values; it is parcelled inside the outer pass.
     */
    @Parcelize
    data class JourneyInfo(
        val flight: String,
        val scheduledDeparture : DateTime,
        val scheduledArrival: DateTime,
        val originName : String,
        val destinationName : String) : Parcelable
}
