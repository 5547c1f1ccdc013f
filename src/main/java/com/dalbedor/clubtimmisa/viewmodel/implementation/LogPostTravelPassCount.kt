package com.dalbedor.clubtimmisa.viewmodel.implementation

import s6.a_2

internal object LogPostTravelPassCount : (List<*>) -> Unit {
    override fun invoke(list: List<*>) {
        logPostTravelPassCount(list)
    }

    /**
     * Only the size is logged, so list contents never reach the log.
     */
    fun logPostTravelPassCount(list: List<*>) = a_2.a.a("Found ${list.size} post travel boarding passes")
}
