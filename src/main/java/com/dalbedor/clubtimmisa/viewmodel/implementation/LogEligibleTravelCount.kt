package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.travels.Travel
import s6.a_2

internal object LogEligibleTravelCount : (List<Travel>) -> Unit {
    override fun invoke(list: List<Travel>) {
        logEligibleTravelCount(list)
    }

    /**
     * Logs only the size; no eligible travels logs "Found 0 eligible travels".
     */
    fun logEligibleTravelCount(list: List<Travel>) = a_2.a.a("Found ${list.size} eligible travels")
}
