/*
 * Builds an airport dictionary helper from the data of a repository resource, reading only that
 * data field; any other state the resource carries is not looked at.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import app.repository.Repository
import com.dalbedor.clubtimmisa.model.dictionary.AirportDictionaryEntry
import com.dalbedor.clubtimmisa.model.dictionary.AirportDictionaryHelper

internal object ToDictionaryHelper : (Repository.Resource<List<AirportDictionaryEntry>>) -> AirportDictionaryHelper {
    override fun invoke(it: Repository.Resource<List<AirportDictionaryEntry>>) = toDictionaryHelper(it)
    fun toDictionaryHelper(it: Repository.Resource<List<AirportDictionaryEntry>>) = AirportDictionaryHelper(it.data)
}
