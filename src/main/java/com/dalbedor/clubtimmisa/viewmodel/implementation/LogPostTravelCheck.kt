package com.dalbedor.clubtimmisa.viewmodel.implementation

import s6.a_2
import w4.b_2

internal object LogPostTravelCheck : (b_2) -> Unit {
    override fun invoke(disposable: b_2) {
        logPostTravelCheck(disposable)
    }

    /**
     * The disposable argument is unused; the same fixed message is always logged.
     */
    fun logPostTravelCheck(disposable: b_2) = a_2.a.a("Checking for post travel persisted boarding passes")
}
