/*
 * Builds display text for a flight leg's airports, date-times, times and status. A changed value
 * is shown as the old value inside <s> tags, then " > ", then the new value, and that text is
 * passed to the shared, lazily created strikeThroughWrench. airportString can use a
 * caller-supplied wrench instead. The direction argument picks which leg fields are read, and any
 * direction other than departure or arrival throws IllegalArgumentException. Status text comes
 * from StringResources, with Danish fallback strings.
 */
@file:JvmName("FlightsExtensionsKt")

package com.dalbedor.clubtimmisa.model.flights

import bit.addStrikeThrough
import com.dalbedor.clubtimmisa.model.travels.Airport
import app.extensions.DateFormatter
import app.extensions.StringResources
import finder.addHtmlTag
import org.joda.time.LocalDateTime
import text.Wrench
import java.util.Locale

// Renders text inside <s>...</s> as struck through
private val strikeThroughWrench: Wrench by lazy {
    Wrench.create {
        addSchematic {
            addHtmlTag("s")
            addStrikeThrough()
        }
    }
}

/**
 * A non-null airportWrench replaces strikeThroughWrench only for the tagged replaced-airport text;
 * plain names are returned unchanged.
 */
fun FlightLeg.airportString(direction: FlightDirection, airportWrench: Wrench? = null): CharSequence {
    // A replaced airport is shown struck through, followed by the current one
    fun format(airport: Airport?, replacedAirport: Airport?): CharSequence =
            airport?.let { current ->
                val wrench = airportWrench ?: strikeThroughWrench
                // With a replaced airport named A and a current one named B, the wrench gets
                // "<s>A</s> > B"; without a replacement only B is returned, and a null airport
                // gives "".
                replacedAirport?.let { wrench.find("<s>${it.name}</s> > ${current.name}") }
                        ?: current.name
            } ?: ""

    return when (direction) {
        FlightDirection.DEPARTURE -> format(destinationAirport, diversionAirport)
        FlightDirection.ARRIVAL -> format(originAirport, null)
        else -> throw IllegalArgumentException()
    }
}

fun FlightLeg.flightDateTimeString(direction: FlightDirection): CharSequence {
    // With no updated timestamp only the formatted original is returned; otherwise the original is
    // struck through and followed by " > " and the updated value.
    fun format(original: LocalDateTime, updated: LocalDateTime?): CharSequence =
            updated?.let { strikeThroughWrench.find("<s>${DateFormatter.formatDateTime(original)}</s> > ${DateFormatter.formatDateTime(it)}") }
                    ?: DateFormatter.formatDateTime(original)

    return when (direction) {
        FlightDirection.DEPARTURE -> format(departureTimestampOrig, departureTimestampNew)
        FlightDirection.ARRIVAL -> format(arrivalTimestampOrig, arrivalTimestampNew)
        else -> throw IllegalArgumentException()
    }
}

/**
 * Same as flightDateTimeString, but each timestamp is formatted with formatTime instead of
 * formatDateTime.
 */
fun FlightLeg.flightTimeString(direction: FlightDirection): CharSequence {
    fun format(original: LocalDateTime, updated: LocalDateTime?): CharSequence =
            updated?.let { strikeThroughWrench.find("<s>${DateFormatter.formatTime(original)}</s> > ${DateFormatter.formatTime(it)}") }
                    ?: DateFormatter.formatTime(original)

    return when (direction) {
        FlightDirection.DEPARTURE -> format(departureTimestampOrig, departureTimestampNew)
        FlightDirection.ARRIVAL -> format(arrivalTimestampOrig, arrivalTimestampNew)
        else -> throw IllegalArgumentException()
    }
}

/**
 * Returns "" when flightStatus is null.
 */
fun FlightLeg.statusString(): CharSequence {
    return flightStatus?.run {
        // A missing status timestamp fills %s with "", so DEPARTED would read "Afgået kl. " with
        // nothing after it.
        val time = flightStatusTimestamp?.run { DateFormatter.formatClock(this) } ?: ""
        // Statuses other than the three timed ones use the key "flights.status_" plus the
        // lowercased enum name, with the enum name as fallback.
        when (this) {
            FlightLeg.Status.DEPARTED -> kotlin.String.format(StringResources.getString("flights.status_departed", "Afgået kl. %s"), time)
            FlightLeg.Status.ARRIVED -> kotlin.String.format(StringResources.getString("flights.status_arrived", "Landet kl. %s"), time)
            FlightLeg.Status.NEXTINFO -> kotlin.String.format(StringResources.getString("flights.status_nextinfo", "Næste info %s"), time)
            else -> StringResources.getString("flights.status_${toString().toLowerCase(Locale.getDefault())}", this.toString())
        }
    }
            ?: ""
}
