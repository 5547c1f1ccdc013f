/*
 * Kotlin extension functions on Travel, compiled as static methods that take the travel as their
 * first argument. Two of them deal with the data a CPR identification needs:
 * validateForCprIdentification tests it and getCprIdentificationParams builds it, taking the
 * traveler values from the first stopover and the pnr from the outer travel. The others compare
 * the UTC departure and arrival instants with each other or with the current time, each with its
 * own rule for a missing instant.
 */
package com.dalbedor.clubtimmisa.model.travels;

import kotlin.collections.CollectionsKt;

import android.text.TextUtils;

import com.dalbedor.clubtimmisa.model.checkin.CprIdentificationParams;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractInstant;

public final class TravelExtensionsKt {
    /**
     * Last name and customer identifier come from the stopover that CollectionsKt.firstOrNull returns, and pnr from
     * the outer travel. Throws IllegalStateException when stopovers is null, that stopover is
     * null, or any of the three values is null. Empty strings still pass.
     */
    public static final CprIdentificationParams getCprIdentificationParams(Travel travel) {
        CprIdentificationParams cprIdentificationParams;
        Travel stopover;
        Intrinsics.checkNotNullParameter(travel, "<this>");
        List<Travel> stopovers = travel.getStopovers();
        if (stopovers != null && (stopover = (Travel) CollectionsKt.firstOrNull(stopovers)) != null) {
            String travelerLastname = stopover.getTravelerLastname();
            String uniqueCustomerIdentifier = stopover.getUniqueCustomerIdentifier();
            String pnr = travel.getPnr();
            if (travelerLastname == null || uniqueCustomerIdentifier == null || pnr == null) {
                cprIdentificationParams = null;
            } else {
                cprIdentificationParams = new CprIdentificationParams(travelerLastname, uniqueCustomerIdentifier, pnr);
            }
            if (cprIdentificationParams != null) {
                return cprIdentificationParams;
            }
        }
        throw new IllegalStateException("Missing CPR identification params".toString());
    }

    // A travel without departure is never before; any departure is before an unknown one
    public static final boolean isBefore(Travel travel, Travel other) {
        boolean isBefore;
        Intrinsics.checkNotNullParameter(travel, "<this>");
        Intrinsics.checkNotNullParameter(other, "other");
        AbstractInstant departureDateUTC = travel.getDepartureDateUTC();
        if (departureDateUTC != null) {
            DateTime otherDepartureDateUTC = other.getDepartureDateUTC();
            // Strictly before: two equal instants give false.
            isBefore = otherDepartureDateUTC != null ? departureDateUTC.isBefore(otherDepartureDateUTC) : true;
        } else {
            isBefore = false;
        }
        return isBefore;
    }

    public static final boolean isCurrentOrFutureTravel(Travel travel) {
        AbstractInstant arrivalDateUTC;
        Intrinsics.checkNotNullParameter(travel, "<this>");
        AbstractInstant departureDateUTC = travel.getDepartureDateUTC();
        // True while the departure is still ahead or, once departed, while the arrival is still
        // ahead; example: departed an hour ago and landing in two hours gives true, and both
        // instants null gives false.
        return (departureDateUTC != null && departureDateUTC.isAfterNow()) || ((arrivalDateUTC = travel.getArrivalDateUTC()) != null && arrivalDateUTC.isAfterNow());
    }

    public static final boolean isDepartureWithinMargin(Travel travel, int i) {
        Intrinsics.checkNotNullParameter(travel, "<this>");
        DateTime departureDateUTC = travel.getDepartureDateUTC();
        if (departureDateUTC != null) {
            // Example: margin 30 and departure at 12:00 UTC give true from 11:30 on, including
            // after departure; a negative margin moves that point past the departure.
            if (departureDateUTC.minusMinutes(i).isBeforeNow()) {
                return true;
            }
            return false;
        }
        return false;
    }

    public static final boolean validateForCprIdentification(Travel travel) {
        Travel stopover;
        Intrinsics.checkNotNullParameter(travel, "<this>");
        // Stricter than getCprIdentificationParams: empty strings fail and both UTC dates are
        // required, so a travel that passes here never makes that method throw.
        return (TextUtils.isEmpty(travel.getPnr()) ^ true) && travel.getDepartureDateUTC() != null && travel.getArrivalDateUTC() != null && travel.getStopovers() != null && (stopover = (Travel) CollectionsKt.firstOrNull(travel.getStopovers())) != null && (TextUtils.isEmpty(stopover.getTravelerLastname()) ^ true) && (TextUtils.isEmpty(stopover.getUniqueCustomerIdentifier()) ^ true);
    }
}
