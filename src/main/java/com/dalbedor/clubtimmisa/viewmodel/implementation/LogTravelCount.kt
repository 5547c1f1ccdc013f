/*
 * Logs the number of travels in a list at debug level, without changing the list.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.travels.Travel
import timber.log.Timber

internal object LogTravelCount : (List<Travel>) -> Unit {
    override fun invoke(list: List<Travel>) {
        logTravelCount(list)
    }

    fun logTravelCount(list: List<Travel>) {
        Timber.Forest.d("Travel count: ${list.size}")
    }
}
