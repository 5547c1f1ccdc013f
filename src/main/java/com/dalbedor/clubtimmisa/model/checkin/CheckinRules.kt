/*
 * Each declaration forwards to the static of the same name in CheckinExtensionsKt and passes its
 * receiver as the first argument. The rules therefore live in one place, and these wrappers add no
 * logic of their own.
 */
@file:JvmName("CheckinRulesKt")

package com.dalbedor.clubtimmisa.model.checkin

import com.dalbedor.clubtimmisa.model.checkin.entity.CheckinBoardingPass
import config.AppConfig
import org.joda.time.DateTime

/*
 * The Kotlin forms (extensions, config as receiver) of the check-in rules in CheckinExtensionsKt,
 * which Kotlin callers import by name.
 */

fun AppConfig.isCheckinMarginMet(journey: CheckinJourney): Boolean = CheckinExtensionsKt.isCheckinMarginMet(this, journey)

fun AppConfig.isTeaserMarginMet(journey: CheckinJourney): Boolean = CheckinExtensionsKt.isTeaserMarginMet(this, journey)

fun AppConfig.isTravelWithinPostTravelMargin(group: CheckinBoardingPassGroup): Boolean =
    CheckinExtensionsKt.isTravelWithinPostTravelMargin(this, group)

fun AppConfig.findCurrentBoardingPassGroup(groups: List<CheckinBoardingPassGroup>): CheckinBoardingPassGroup? =
    CheckinExtensionsKt.findCurrentBoardingPassGroup(this, groups)

fun AppConfig.getAllFutureJourneys(identification: CheckinCprIdentification): List<CheckinJourney> =
    CheckinExtensionsKt.getAllFutureJourneys(this, identification)

/**
 * A getter without a backing field: every read calls the static again, so nothing is cached.
 */
val CheckinJourney.scheduledDeparture: DateTime get() = CheckinExtensionsKt.getScheduledDeparture(this)

/**
 * Overloaded by receiver with the boarding-pass form below; the receiver's type picks which static
 * runs.
 */
fun CheckinJourney.getFlight(): String = CheckinExtensionsKt.getFlight(this)

fun CheckinBoardingPass.getFlight(): String = CheckinExtensionsKt.getFlight(this)

/**
 * Lets Kotlin callers write passes.group(); how passes are grouped is decided in
 * CheckinExtensionsKt.group.
 */
fun List<CheckinBoardingPass>.group(): List<CheckinBoardingPassGroup> = CheckinExtensionsKt.group(this)
