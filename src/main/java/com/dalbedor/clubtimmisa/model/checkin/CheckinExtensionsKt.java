/*
 * Helper functions over check-in data that read the current time from AppDateKt.now(appConfig) and
 * minute limits from AppConfig. Journeys from a CPR identification are flattened, prime first and
 * then alternates, and can be filtered to future departures. Boarding passes are grouped by
 * journey, and groups can be compared pass by pass. findCurrentBoardingPassGroup combines
 * isCurrentTravel and getHasNotDeparted, which rests on isTravelWithinMargin, to pick the nearest
 * upcoming group. Each function taking a config receives it as its first parameter and the object
 * it describes as the second.
 */
package com.dalbedor.clubtimmisa.model.checkin;

import extensions.AppDateKt;

import kotlin.collections.CollectionsKt;

import com.dalbedor.clubtimmisa.model.checkin.entity.CheckinBoardingPass;

import config.AppConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

public final class CheckinExtensionsKt {
    /**
     * Returns null when the list is empty or when no group has both its arrival and its departure
     * still ahead of now.
     */
    public static final CheckinBoardingPassGroup findCurrentBoardingPassGroup(AppConfig appConfig, List<CheckinBoardingPassGroup> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Intrinsics.checkNotNullParameter(appConfig, "$context_receiver_0");
        ArrayList arrayList = new ArrayList();
        for (CheckinBoardingPassGroup checkinBoardingPassGroup : list) {
            // isCurrentTravel already includes the departure test, so a kept group has its
            // scheduled arrival and its scheduled departure both strictly after now.
            if (isCurrentTravel(appConfig, checkinBoardingPassGroup) && getHasNotDeparted(appConfig, checkinBoardingPassGroup)) {
                arrayList.add(checkinBoardingPassGroup);
            }
        }
        Iterator iterator = arrayList.iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        // Keep the group departing first; on equal departures the later one wins
        CheckinBoardingPassGroup earliest = (CheckinBoardingPassGroup) iterator.next();
        while (iterator.hasNext()) {
            CheckinBoardingPassGroup next = (CheckinBoardingPassGroup) iterator.next();
            // Trace: with A at 10:00 followed by B at 09:00, A.isBefore(B) is false, so B replaces
            // A; a following C at 11:00 leaves B in place.
            if (earliest.getJourneyInfo().getScheduledDeparture().isBefore(next.getJourneyInfo().getScheduledDeparture())) {
                continue;
            }
            earliest = next;
        }
        return earliest;
    }

    public static final List<CheckinJourney> getAllFutureJourneys(AppConfig appConfig, CheckinCprIdentification checkinCprIdentification) {
        Intrinsics.checkNotNullParameter(checkinCprIdentification, "<this>");
        Intrinsics.checkNotNullParameter(appConfig, "$context_receiver_0");
        List<CheckinJourney> allJourneys = getAllJourneys(checkinCprIdentification);
        ArrayList arrayList = new ArrayList();
        Iterator<CheckinJourney> iterator = allJourneys.iterator();
        while (iterator.hasNext()) {
            CheckinJourney next = iterator.next();
            // A departure exactly equal to now is dropped because isAfter is strict; prime
            // journeys stay ahead of alternates, in their original order.
            if (isFutureJourney(appConfig, next)) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    public static final List<CheckinJourney> getAllJourneys(CheckinCprIdentification checkinCprIdentification) {
        Intrinsics.checkNotNullParameter(checkinCprIdentification, "<this>");
        List<CheckinJourney> primeJourney = checkinCprIdentification.getPrimeJourney();
        // A null prime list counts as empty, so the alternates are still returned.
        List<CheckinJourney> primeJourneys = primeJourney == null ? CollectionsKt.<CheckinJourney>emptyList() : primeJourney;
        List<List<CheckinJourney>> alternateJourneys = checkinCprIdentification.getAlternateJourneys();
        List<CheckinJourney> flattenedAlternates;
        // A null outer list of alternates yields none; the inner lists are concatenated in order.
        if (alternateJourneys == null || (flattenedAlternates = CollectionsKt.flatten(alternateJourneys)) == null) {
            flattenedAlternates = CollectionsKt.emptyList();
        }
        // Example: prime [A] and alternates [[B, C], [D]] give [A, B, C, D].
        return CollectionsKt.plus(primeJourneys, flattenedAlternates);
    }

    /**
     * Carrier and flight number joined by one space, e.g. "XY" and "123" give "XY 123"; the
     * boarding pass overload at the end uses no space.
     */
    public static final String getFlight(CheckinJourney checkinJourney) {
        Intrinsics.checkNotNullParameter(checkinJourney, "<this>");
        return checkinJourney.getCarrier() + " " + checkinJourney.getFlightNr();
    }

    public static final boolean getHasNotDeparted(AppConfig appConfig, CheckinBoardingPassGroup checkinBoardingPassGroup) {
        Intrinsics.checkNotNullParameter(checkinBoardingPassGroup, "<this>");
        Intrinsics.checkNotNullParameter(appConfig, "$context_receiver_0");
        // Strict comparison, so at the exact scheduled departure instant this is already false.
        return checkinBoardingPassGroup.getJourneyInfo().getScheduledDeparture().isAfter(AppDateKt.now(appConfig));
    }

    public static final int getMinutesUntilDeparture(AppConfig appConfig, CheckinJourney checkinJourney) {
        Intrinsics.checkNotNullParameter(checkinJourney, "<this>");
        Intrinsics.checkNotNullParameter(appConfig, "$context_receiver_0");
        // Whole minutes, truncated, from now to the UTC departure; e.g. 90.5 minutes ahead gives
        // 90, and a departure already past gives a negative count.
        return Minutes.minutesBetween(AppDateKt.now(appConfig), getScheduledDeparture(checkinJourney)).getMinutes();
    }

    public static final String getPassengerDisplayName(CheckinBoardingPass checkinBoardingPass) {
        Intrinsics.checkNotNullParameter(checkinBoardingPass, "<this>");
        // Parts are joined with single spaces; a null part appears as the text "null" through
        // string concatenation.
        return checkinBoardingPass.getTitle() + " " + checkinBoardingPass.getGivenName() + " " + checkinBoardingPass.getSurname();
    }

    public static final DateTime getScheduledDeparture(CheckinJourney checkinJourney) {
        Intrinsics.checkNotNullParameter(checkinJourney, "<this>");
        // Supplies the UTC departure used by getMinutesUntilDeparture.
        return checkinJourney.getFlightTime().getScheduledDepartureUTC();
    }

    public static final List<CheckinBoardingPassGroup> group(List<CheckinBoardingPass> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // Boarding passes grouped by journey, in order of first appearance
        Map<CheckinBoardingPass.JourneyInfo, List<CheckinBoardingPass>> passesByJourney = new LinkedHashMap<>();
        for (CheckinBoardingPass checkinBoardingPass : list) {
            CheckinBoardingPass.JourneyInfo journeyInfo = checkinBoardingPass.getJourneyInfo();
            // JourneyInfo is the map key, so passes share a group only when their JourneyInfo
            // values are equal under its equals and hashCode.
            List<CheckinBoardingPass> passes = passesByJourney.get(journeyInfo);
            if (passes == null) {
                passes = new ArrayList<>();
                passesByJourney.put(journeyInfo, passes);
            }
            passes.add(checkinBoardingPass);
        }
        // Each map entry becomes one group; e.g. passes P1(J1), P2(J2), P3(J1) give J1:[P1, P3]
        // then J2:[P2]; an empty input gives an empty list.
        ArrayList arrayList = new ArrayList(passesByJourney.size());
        Iterator iterator = passesByJourney.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            arrayList.add(new CheckinBoardingPassGroup((CheckinBoardingPass.JourneyInfo) entry.getKey(), (List) entry.getValue()));
        }
        return arrayList;
    }

    public static final boolean isCheckinMarginMet(AppConfig appConfig, CheckinJourney checkinJourney) {
        Intrinsics.checkNotNullParameter(checkinJourney, "<this>");
        Intrinsics.checkNotNullParameter(appConfig, "$context_receiver_0");
        // Met when departure is at most getMaxCacheMinutes away, e.g. with a limit of 60, 45
        // minutes gives true and 61 gives false; negative minutes after departure meet any
        // non-negative limit.
        return getMinutesUntilDeparture(appConfig, checkinJourney) <= appConfig.getMaxCacheMinutes();
    }

    public static final boolean isCurrentTravel(AppConfig appConfig, CheckinBoardingPassGroup checkinBoardingPassGroup) {
        Intrinsics.checkNotNullParameter(checkinBoardingPassGroup, "<this>");
        Intrinsics.checkNotNullParameter(appConfig, "$context_receiver_0");
        // A margin of 0 means the scheduled arrival itself must still be ahead of now.
        return isTravelWithinMargin(appConfig, checkinBoardingPassGroup, 0) && getHasNotDeparted(appConfig, checkinBoardingPassGroup);
    }

    public static final boolean isEqualTo(CheckinBoardingPassGroup checkinBoardingPassGroup, CheckinBoardingPassGroup other) {
        Intrinsics.checkNotNullParameter(checkinBoardingPassGroup, "<this>");
        Intrinsics.checkNotNullParameter(other, "other");
        // A differing count ends the check early and also keeps other.getItems().get(index) below
        // in range.
        if (checkinBoardingPassGroup.getItems().size() != other.getItems().size()) {
            return false;
        }
        List<CheckinBoardingPass> items = checkinBoardingPassGroup.getItems();
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
        int index = 0;
        // Passes are matched by position, so the same passes in a different order count as
        // unequal.
        for (Object item : items) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            CheckinBoardingPass checkinBoardingPass = (CheckinBoardingPass) item;
            CheckinBoardingPass checkinBoardingPass2 = other.getItems().get(index);
            // Fifteen pass fields are compared with null-aware equality, where two nulls count as
            // equal; the groups' JourneyInfo values are not compared.
            arrayList.add(Boolean.valueOf(Intrinsics.areEqual(checkinBoardingPass.getTitle(), checkinBoardingPass2.getTitle()) && Intrinsics.areEqual(checkinBoardingPass.getSurname(), checkinBoardingPass2.getSurname()) && Intrinsics.areEqual(checkinBoardingPass.getGivenName(), checkinBoardingPass2.getGivenName()) && Intrinsics.areEqual(checkinBoardingPass.getPnr(), checkinBoardingPass2.getPnr()) && Intrinsics.areEqual(checkinBoardingPass.getBarcode(), checkinBoardingPass2.getBarcode()) && Intrinsics.areEqual(checkinBoardingPass.getOperatingCarrier(), checkinBoardingPass2.getOperatingCarrier()) && Intrinsics.areEqual(checkinBoardingPass.getFlightNumber(), checkinBoardingPass2.getFlightNumber()) && Intrinsics.areEqual(checkinBoardingPass.getDepartureStation(), checkinBoardingPass2.getDepartureStation()) && Intrinsics.areEqual(checkinBoardingPass.getArrivalStation(), checkinBoardingPass2.getArrivalStation()) && Intrinsics.areEqual(checkinBoardingPass.getDepartureDate(), checkinBoardingPass2.getDepartureDate()) && Intrinsics.areEqual(checkinBoardingPass.getDepartureTime(), checkinBoardingPass2.getDepartureTime()) && Intrinsics.areEqual(checkinBoardingPass.getBookingClass(), checkinBoardingPass2.getBookingClass()) && Intrinsics.areEqual(checkinBoardingPass.getBoardingTime(), checkinBoardingPass2.getBoardingTime()) && Intrinsics.areEqual(checkinBoardingPass.getBoardingGate(), checkinBoardingPass2.getBoardingGate()) && Intrinsics.areEqual(checkinBoardingPass.getSeat(), checkinBoardingPass2.getSeat())));
            index = nextIndex;
        }
        if (!arrayList.isEmpty()) {
            Iterator iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                if (!((Boolean) iterator.next()).booleanValue()) {
                    return false;
                }
            }
        }
        // Reached also when both groups are empty, so two empty groups are equal.
        return true;
    }

    public static final boolean isFutureJourney(AppConfig appConfig, CheckinJourney checkinJourney) {
        Intrinsics.checkNotNullParameter(checkinJourney, "<this>");
        Intrinsics.checkNotNullParameter(appConfig, "$context_receiver_0");
        // Same strict test as getHasNotDeparted, but on a journey's flight time instead of a
        // group's JourneyInfo.
        return checkinJourney.getFlightTime().getScheduledDepartureUTC().isAfter(AppDateKt.now(appConfig));
    }

    public static final boolean isTeaserMarginMet(AppConfig appConfig, CheckinJourney checkinJourney) {
        Intrinsics.checkNotNullParameter(checkinJourney, "<this>");
        Intrinsics.checkNotNullParameter(appConfig, "$context_receiver_0");
        // Same shape as isCheckinMarginMet but bounded by getMaxRetentionMinutes.
        return getMinutesUntilDeparture(appConfig, checkinJourney) <= appConfig.getMaxRetentionMinutes();
    }

    public static final boolean isTravelWithinMargin(AppConfig appConfig, CheckinBoardingPassGroup checkinBoardingPassGroup, int marginMinutes) {
        Intrinsics.checkNotNullParameter(checkinBoardingPassGroup, "<this>");
        Intrinsics.checkNotNullParameter(appConfig, "$context_receiver_0");
        // True while now is before arrival plus the margin; e.g. arrival 12:00 with margin 30 is
        // true at 12:29 and false at exactly 12:30.
        return checkinBoardingPassGroup.getJourneyInfo().getScheduledArrival().plusMinutes(marginMinutes).isAfter(AppDateKt.now(appConfig));
    }

    public static final boolean isTravelWithinPostTravelMargin(AppConfig appConfig, CheckinBoardingPassGroup checkinBoardingPassGroup) {
        Intrinsics.checkNotNullParameter(checkinBoardingPassGroup, "<this>");
        Intrinsics.checkNotNullParameter(appConfig, "$context_receiver_0");
        // Uses getReminderMinutes as the margin, so a group keeps counting for that many minutes
        // after its scheduled arrival.
        return isTravelWithinMargin(appConfig, checkinBoardingPassGroup, appConfig.getReminderMinutes());
    }

    public static final String getFlight(CheckinBoardingPass checkinBoardingPass) {
        Intrinsics.checkNotNullParameter(checkinBoardingPass, "<this>");
        // Carrier and number with no separator, e.g. "XY" and "123" give "XY123".
        return checkinBoardingPass.getOperatingCarrier() + checkinBoardingPass.getFlightNumber();
    }
}
