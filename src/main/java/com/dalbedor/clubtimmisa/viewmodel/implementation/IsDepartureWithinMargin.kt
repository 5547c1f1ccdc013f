/*
 * Travel predicate that checks the departure against the margin read from the view model's config
 * on every call, so later config values apply to later calls.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.travels.Travel
import com.dalbedor.clubtimmisa.model.travels.isDepartureWithinMargin

internal class IsDepartureWithinMargin(private val model: CheckinViewModel) : (Travel) -> Boolean {
    override fun invoke(it: Travel) = isDepartureWithinMargin(it)
    fun isDepartureWithinMargin(it: Travel) = it.isDepartureWithinMargin(model.config.departureMargin())
}
