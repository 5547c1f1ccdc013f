/*
 * Holds a list of airports and, on first request, builds a map from each entry's IATA code to that
 * entry, which later requests reuse.
 */
package com.dalbedor.clubtimmisa.model.dictionary;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class AirportDictionaryHelper {
    private final List<AirportDictionaryEntry> airports;
    // Airports keyed by IATA code, built on first access
    private final Lazy iataLookupLazy = LazyKt.lazy(new Function0<HashMap<String, AirportDictionaryEntry>>() {
        @Override
        public final HashMap<String, AirportDictionaryEntry> invoke() {
            HashMap<String, AirportDictionaryEntry> hashMap = new HashMap<>();
            for (AirportDictionaryEntry airportDictionaryEntry : AirportDictionaryHelper.this.getAirports()) {
                // With repeated IATA codes the later entry in the list replaces the earlier one.
                hashMap.put(airportDictionaryEntry.getIata(), airportDictionaryEntry);
            }
            return hashMap;
        }
    });

    public AirportDictionaryHelper(List<AirportDictionaryEntry> airports) {
        Intrinsics.checkNotNullParameter(airports, "airports");
        this.airports = airports;
    }

    public final List<AirportDictionaryEntry> getAirports() {
        return this.airports;
    }

    public final Map<String, AirportDictionaryEntry> getIataLookup() {
        // Kotlin's default lazy builds the map once, synchronized across threads, so changes to
        // the list after the first call are not reflected.
        return (Map) this.iataLookupLazy.getValue();
    }
}
