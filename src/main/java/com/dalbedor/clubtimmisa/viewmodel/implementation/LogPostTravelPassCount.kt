/*
 * Logs how many post-travel boarding passes a list holds, and accepts a list of any element type.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import timber.log.Timber

internal object LogPostTravelPassCount : (List<*>) -> Unit {
    override fun invoke(list: List<*>) {
        logPostTravelPassCount(list)
    }

    fun logPostTravelPassCount(list: List<*>) = Timber.Forest.d("Found ${list.size} post travel boarding passes")
}
