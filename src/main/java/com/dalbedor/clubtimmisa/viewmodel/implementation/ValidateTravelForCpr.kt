/*
 * Travel predicate that delegates to validateForCprIdentification, so the check can be passed
 * where a function is expected.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.travels.Travel
import com.dalbedor.clubtimmisa.model.travels.validateForCprIdentification

internal object ValidateTravelForCpr : (Travel) -> Boolean {
    override fun invoke(it: Travel) = validateForCpr(it)
    fun validateForCpr(it: Travel) = it.validateForCprIdentification()
}
