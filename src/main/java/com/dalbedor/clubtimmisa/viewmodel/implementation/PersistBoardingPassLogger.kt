package com.dalbedor.clubtimmisa.viewmodel.implementation

import s6.a_2
import w4.b_2

internal class PersistBoardingPassLogger(private val journey: List<*>) : Function1<b_2?, Unit> {
    /**
     * The argument is unused. The message shows only the journey list captured at construction.
     */
    override fun invoke(disposable: b_2?) {
        a_2.a.a("Persisting boarding pass: $journey...")
    }
}
