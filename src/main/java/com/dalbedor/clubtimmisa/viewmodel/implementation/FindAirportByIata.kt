package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.dictionary.AirportDictionaryEntry
import com.dalbedor.clubtimmisa.model.dictionary.AirportDictionaryHelper
import s4.m_2
import s4.o_2

/**
 * Function to lookup the airport dictionary entry for the iata code parameter provided in the constructor.
 */
internal class FindAirportByIata(
    private val iata: String
) : (AirportDictionaryHelper) -> o_2<AirportDictionaryEntry> {
    override fun invoke(dictionaryHelper: AirportDictionaryHelper): o_2<AirportDictionaryEntry> {
        // The code is used exactly as given, with no trimming or case change; a missing key yields
        // m_2.g() instead of null.
        return dictionaryHelper.iataLookup[iata]?.let { entry ->
            m_2.j(entry)
        } ?: m_2.g()
    }
}
