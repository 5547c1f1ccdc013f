/*
 * Wraps the group() extension on a travel list as a function value; the element type of the
 * grouped result is left open.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.checkin.group
import com.dalbedor.clubtimmisa.model.travels.Travel

internal object GroupTravels : (List<Travel>) -> List<*> {
    override fun invoke(it: List<Travel>) = groupTravels(it)
    fun groupTravels(it: List<Travel>) = it.group()
}
