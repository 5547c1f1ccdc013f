package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.checkin.CheckinCprIdentificationResult
import s6.a_2
import w4.b_2

internal class BoardingPassFetchLogger(private val success: CheckinCprIdentificationResult.Success) : Function1<b_2?, Unit> {
    /**
     * The argument is unused. The message comes from the params of the captured success result.
     */
    override fun invoke(d: b_2?) {
        a_2.a.a("Getting boarding pass for ${success.params}...")
    }
}
