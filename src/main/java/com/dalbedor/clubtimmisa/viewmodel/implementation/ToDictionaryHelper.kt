package com.dalbedor.clubtimmisa.viewmodel.implementation

import W3.o_2
import com.dalbedor.clubtimmisa.model.dictionary.AirportDictionaryEntry
import com.dalbedor.clubtimmisa.model.dictionary.AirportDictionaryHelper

internal object ToDictionaryHelper : (o_2.a_2<List<AirportDictionaryEntry>>) -> AirportDictionaryHelper {
    override fun invoke(it: o_2.a_2<List<AirportDictionaryEntry>>) = toDictionaryHelper(it)
    /**
     * The list from it.i() goes whole into the helper constructor; nothing is filtered or
     * deduplicated here.
     */
    fun toDictionaryHelper(it: o_2.a_2<List<AirportDictionaryEntry>>) = AirportDictionaryHelper(it.i())
}
