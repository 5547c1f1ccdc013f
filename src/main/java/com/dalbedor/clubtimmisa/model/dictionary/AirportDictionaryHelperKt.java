/*
 * Picks an airport entry's name or closed-for-online-check-in text by language code, falling back
 * to the Danish variant.
 */
package com.dalbedor.clubtimmisa.model.dictionary;

import kotlin.jvm.internal.Intrinsics;

public final class AirportDictionaryHelperKt {
    public static final String getClosedForOnlineCheckinText(AirportDictionaryEntry airportDictionaryEntry, String language) {
        Intrinsics.checkNotNullParameter(airportDictionaryEntry, "<this>");
        Intrinsics.checkNotNullParameter(language, "language");
        // Only exact "kl" and "en" select those variants; any other code, such as "de" or "EN",
        // returns the Danish text since the comparison is case-sensitive.
        return Intrinsics.areEqual(language, "kl") ? airportDictionaryEntry.getClosedForOnlineCheckInTextKl() : Intrinsics.areEqual(language, "en") ? airportDictionaryEntry.getClosedForOnlineCheckInTextEn() : airportDictionaryEntry.getClosedForOnlineCheckInTextDa();
    }

    public static final String getName(AirportDictionaryEntry airportDictionaryEntry, String language) {
        Intrinsics.checkNotNullParameter(airportDictionaryEntry, "<this>");
        Intrinsics.checkNotNullParameter(language, "language");
        return Intrinsics.areEqual(language, "kl") ? airportDictionaryEntry.getNameKl() : Intrinsics.areEqual(language, "en") ? airportDictionaryEntry.getNameEn() : airportDictionaryEntry.getNameDa();
    }
}
