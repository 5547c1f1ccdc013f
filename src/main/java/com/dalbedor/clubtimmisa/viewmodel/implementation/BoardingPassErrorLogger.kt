package com.dalbedor.clubtimmisa.viewmodel.implementation

import s6.a_2

internal object BoardingPassErrorLogger : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        // The throwable may be null and goes in ahead of the fixed message.
        a_2.a.d(e, "Error retrieving boarding pass")
    }
}
