/*
 * Wraps a Dictionary and builds two lookups from its post number and city lists on first request.
 * One maps a country id to that country's post number entries, keyed by their getDa value. The
 * other groups cities by the id of their post number, keeping only post numbers that belong to one
 * fixed country id. Each map is built once and then reused.
 */
package com.dalbedor.clubtimmisa.model.dictionary;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class DictionaryHelper {
    private final Dictionary dictionary;
    // Post number entries keyed by country id, then by their "da" value
    private final Lazy postalCodeLookupLazy = LazyKt.lazy(new Function0<HashMap<String, Map<String, Dictionary.Entry>>>() {
        @Override
        public final HashMap<String, Map<String, Dictionary.Entry>> invoke() {
            HashMap<String, Map<String, Dictionary.Entry>> hashMap = new HashMap<>();
            for (Dictionary.Entry entry : DictionaryHelper.this.getDictionary().getPostNumbers().getItems()) {
                String countryId = entry.getCountryId();
                String da = entry.getDa();
                // Entries without a country id or a getDa value are skipped; a repeated country
                // and value pair keeps the last entry.
                if (countryId != null && da != null) {
                    Map<String, Dictionary.Entry> map = hashMap.get(countryId);
                    if (map == null) {
                        map = new HashMap<>();
                        hashMap.put(countryId, map);
                    }
                    map.put(da, entry);
                }
            }
            return hashMap;
        }
    });
    // Cities keyed by the id of their post number, limited to one country
    private final Lazy glPostalCitiesLazy = LazyKt.lazy(new Function0<HashMap<String, List<Dictionary.Entry>>>() {
        @Override
        public final HashMap<String, List<Dictionary.Entry>> invoke() {
            HashMap<String, Dictionary.Entry> postNumbersById = new HashMap<>();
            for (Dictionary.Entry entry : DictionaryHelper.this.getDictionary().getPostNumbers().getItems()) {
                // A repeated post number id keeps the later entry.
                postNumbersById.put(entry.getId(), entry);
            }
            HashMap<String, List<Dictionary.Entry>> citiesByPostNumberId = new HashMap<>();
            for (Dictionary.Entry city : DictionaryHelper.this.getDictionary().getCities().getItems()) {
                // A city is left out when its post number id has no match or when that post number
                // belongs to another country.
                Dictionary.Entry postNumber = postNumbersById.get(city.getPostNrId());
                if (postNumber != null && Intrinsics.areEqual(postNumber.getCountryId(), "2b5df0ae-112b-e911-a968-000d3ab6d651")) {
                    String id = postNumber.getId();
                    List<Dictionary.Entry> cities = citiesByPostNumberId.get(id);
                    if (cities == null) {
                        cities = new ArrayList<>();
                        citiesByPostNumberId.put(id, cities);
                    }
                    // Cities keep their list order within a post number, e.g. C1 and C2 both on
                    // post number P give P:[C1, C2].
                    cities.add(city);
                }
            }
            return citiesByPostNumberId;
        }
    });

    public DictionaryHelper(Dictionary dictionary) {
        Intrinsics.checkNotNullParameter(dictionary, "dictionary");
        this.dictionary = dictionary;
    }

    public final Dictionary getDictionary() {
        return this.dictionary;
    }

    public final Map<String, List<Dictionary.Entry>> getGlPostalCities() {
        return (Map) this.glPostalCitiesLazy.getValue();
    }

    public final Map<String, Map<String, Dictionary.Entry>> getPostalCodeLookup() {
        return (Map) this.postalCodeLookupLazy.getValue();
    }
}
