/*
 * Names three flight directions and also exposes them as a Kotlin EnumEntries list built once.
 */
package com.dalbedor.clubtimmisa.model.flights;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FlightDirection {
    DEPARTURE,
    ARRIVAL,
    BOTH;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
