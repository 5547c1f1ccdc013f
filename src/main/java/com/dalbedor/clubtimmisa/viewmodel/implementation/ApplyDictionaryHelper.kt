/*
 * Stores a loaded airport dictionary helper on the check-in view model, replacing any earlier one,
 * so a stream can hand it over as a function.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.dictionary.AirportDictionaryHelper

internal class ApplyDictionaryHelper(private val model: CheckinViewModel) : (AirportDictionaryHelper) -> Unit {
    override fun invoke(helper: AirportDictionaryHelper) {
        applyDictionaryHelper(helper)
    }

    fun applyDictionaryHelper(helper: AirportDictionaryHelper) {
        model.airportDictionaryHelper = helper
    }
}
