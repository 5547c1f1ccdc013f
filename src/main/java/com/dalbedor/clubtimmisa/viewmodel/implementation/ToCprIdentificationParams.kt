/*
 * Maps each travel to its cprIdentificationParams, keeping order and count, so three travels give
 * three params and an empty list gives an empty list.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.checkin.CprIdentificationParams
import com.dalbedor.clubtimmisa.model.travels.Travel
import com.dalbedor.clubtimmisa.model.travels.cprIdentificationParams

internal object ToCprIdentificationParams : (List<Travel>) -> List<CprIdentificationParams> {
    override fun invoke(travels: List<Travel>) = toCprIdentificationParams(travels)
    fun toCprIdentificationParams(travels: List<Travel>) = travels.map { it.cprIdentificationParams }
}
