/*
 * Wraps the isCurrentOrFutureTravel extension as a Travel predicate that can be passed where a
 * function is expected.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.travels.Travel
import com.dalbedor.clubtimmisa.model.travels.isCurrentOrFutureTravel

internal object IsCurrentOrFutureTravel : (Travel) -> Boolean {
    override fun invoke(it: Travel) = isCurrentOrFuture(it)
    fun isCurrentOrFuture(it: Travel) = it.isCurrentOrFutureTravel()
}
