@file:JvmName("AirportDictionaryRulesKt")

package com.dalbedor.clubtimmisa.model.dictionary

/* The Kotlin forms of AirportDictionaryHelperKt, which Kotlin callers import by name. */

fun AirportDictionaryEntry.getName(language: String): String = AirportDictionaryHelperKt.getName(this, language)

fun AirportDictionaryEntry.getClosedForOnlineCheckinText(language: String): String? =
    AirportDictionaryHelperKt.getClosedForOnlineCheckinText(this, language)
