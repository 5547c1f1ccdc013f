/*
 * Predicate that is true only when the travel list holds at least one travel.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.travels.Travel

internal object HasTravels : (List<Travel>) -> Boolean {
    override fun invoke(it: List<Travel>) = hasTravels(it)
    fun hasTravels(it: List<Travel>) = it.isNotEmpty()
}
