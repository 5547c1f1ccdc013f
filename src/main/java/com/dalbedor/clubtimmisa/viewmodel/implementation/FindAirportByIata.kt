package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.dictionary.AirportDictionaryEntry
import com.dalbedor.clubtimmisa.model.dictionary.AirportDictionaryHelper
import io.reactivex.Maybe
import io.reactivex.MaybeSource

/**
 * Function to lookup the airport dictionary entry for the iata code parameter provided in the constructor.
 */
internal class FindAirportByIata(
    private val iata: String
) : (AirportDictionaryHelper) -> MaybeSource<AirportDictionaryEntry> {
    override fun invoke(dictionaryHelper: AirportDictionaryHelper): MaybeSource<AirportDictionaryEntry> {
        // The code is used exactly as given, with no trimming or case change; a missing key yields
        // Maybe.empty() instead of null.
        return dictionaryHelper.iataLookup[iata]?.let { entry ->
            Maybe.just(entry)
        } ?: Maybe.empty()
    }
}
