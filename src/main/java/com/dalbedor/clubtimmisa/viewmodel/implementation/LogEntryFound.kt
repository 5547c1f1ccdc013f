/*
 * Logs an airport dictionary entry through its string form; a null entry is accepted and logs the
 * text null.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.dictionary.AirportDictionaryEntry
import timber.log.Timber

internal object LogEntryFound : (AirportDictionaryEntry?) -> Unit {
    override fun invoke(entry: AirportDictionaryEntry?) {
        logEntryFound(entry)
    }

    fun logEntryFound(entry: AirportDictionaryEntry?) = Timber.Forest.d("Entry found: $entry")
}
