/*
 * Logs the size of a travel list as the eligible count, without changing the list; an empty list
 * logs 0.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.travels.Travel
import timber.log.Timber

internal object LogEligibleTravelCount : (List<Travel>) -> Unit {
    override fun invoke(list: List<Travel>) {
        logEligibleTravelCount(list)
    }

    fun logEligibleTravelCount(list: List<Travel>) = Timber.Forest.d("Found ${list.size} eligible travels")
}
