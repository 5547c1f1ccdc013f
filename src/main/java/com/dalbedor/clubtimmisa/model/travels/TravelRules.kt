@file:JvmName("TravelRulesKt")

package com.dalbedor.clubtimmisa.model.travels

import com.dalbedor.clubtimmisa.model.checkin.CprIdentificationParams

/* The Kotlin forms of the travel rules in TravelExtensionsKt, which Kotlin callers import by name. */

val Travel.cprIdentificationParams: CprIdentificationParams get() = TravelExtensionsKt.getCprIdentificationParams(this)

fun Travel.isCurrentOrFutureTravel(): Boolean = TravelExtensionsKt.isCurrentOrFutureTravel(this)

fun Travel.isDepartureWithinMargin(marginMinutes: Int): Boolean = TravelExtensionsKt.isDepartureWithinMargin(this, marginMinutes)

fun Travel.validateForCprIdentification(): Boolean = TravelExtensionsKt.validateForCprIdentification(this)
