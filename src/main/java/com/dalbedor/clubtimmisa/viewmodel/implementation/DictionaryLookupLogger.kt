package com.dalbedor.clubtimmisa.viewmodel.implementation

import s6.a_2
import w4.b_2

internal class DictionaryLookupLogger(
    private val iata: String?
) : Function1<b_2?, Unit> {
    /**
     * The argument is unused, and a null iata appears as "null".
     */
    override fun invoke(d: b_2?) {
        a_2.a.a("Finding dictionary entry for iata: $iata")
    }
}
