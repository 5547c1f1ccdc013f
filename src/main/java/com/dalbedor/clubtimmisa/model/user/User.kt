/*
 * Holds a user's profile as an immutable data class whose fields Gson maps to and from server JSON
 * by the names in the aliased SerializedName annotations. The aliased Expose marks which fields
 * take part when Gson is set to skip unannotated ones, and the short constructor builds a minimal
 * user from identity fields and a token.
 */
package com.dalbedor.clubtimmisa.model.user

import org.joda.time.DateTime
import org.joda.time.LocalDate
import com.google.gson.annotations.Expose as ServerField
import com.google.gson.annotations.SerializedName as ServerName

/**
 * Only name, lastName, email and the two permission flags have non-null Kotlin types. Gson fills
 * fields reflectively, so a response missing one of them can still leave it null. The id field has
 * no Expose annotation, so a Gson built with excludeFieldsWithoutExposeAnnotation neither reads
 * nor writes it.
 */
data class User(
        val id: Int,

        @ServerField
        @ServerName("name")
        val name: String,

        @ServerField
        @ServerName("lastName")
        val lastName: String,

        @ServerField
        @ServerName("email")
        val email: String,

        @ServerField
        @ServerName("street")
        val street: String?,

        @ServerField
        @ServerName("postalCode")
        val postalCode: String?,

        @ServerField
        @ServerName("city")
        val city: String?,

        @ServerField
        @ServerName("countryId")
        val countryId: String?,

        @ServerField
        @ServerName("gender")
        val gender: String?,

        @ServerField
        @ServerName("birthDay")
        val birthDay: LocalDate?,

        @ServerField
        @ServerName("primaryMobileCountryCode")
        val primaryMobileCountryCode: Int?,

        @ServerField
        @ServerName("primaryMobileNumber")
        val primaryMobileNumber: String?,

        @ServerField
        @ServerName("secondaryMobileCountryCode")
        val secondaryMobileCountryCode: Int?,

        @ServerField
        @ServerName("secondaryMobileNumber")
        val secondaryMobileNumber: String?,

        @ServerField
        @ServerName("preferredLanguage")
        val preferredLanguage: String?,

        @ServerField
        @ServerName("preferredMeal")
        val preferredMeal: String?,

        @ServerField
        @ServerName("fearOfFlying")
        val fearOfFlying: Boolean?,

        @ServerField
        @ServerName("jobTitle")
        val jobTitle: String?,

        @ServerField
        @ServerName("hasChildren")
        val hasChildren: String?,

        @ServerField
        @ServerName("isVip")
        val isVip: Boolean?,

        @ServerField
        @ServerName("isStudent")
        val isStudent: Boolean?,

        @ServerField
        @ServerName("closestAirport")
        val closestAirport: String?,

        @ServerField
        @ServerName("completedTravelsCount")
        val completedTravelsCount: Int?,

        @ServerField
        @ServerName("completedTravelsLast12MonthsCount")
        val completedTravelsLast12MonthsCount: Int?,

        @ServerField
        @ServerName("permissionMarketing")
        val permissionMarketing: Boolean,

        @ServerField
        @ServerName("permissionMailChimp")
        val permissionMailChimp: Boolean,

        @ServerField
        @ServerName("loyaltyLevel")
        val loyaltyLevel: String?,

        @ServerField
        @ServerName("lotteryTicketsCount")
        val lotteryTicketsCount: Int?,

        @ServerField
        @ServerName("nextLottery")
        val nextLottery: DateTime?,

        @ServerField
        @ServerName("membership")
        val membership: String?,

        @ServerField
        @ServerName("token")
        val token: String?
) {
    // Fills every other parameter by position. It passes 20 nulls for street through
    // completedTravelsLast12MonthsCount, then false for both permission flags, then nulls for
    // loyaltyLevel through membership. Adding or reordering a primary-constructor parameter
    // therefore means updating this argument list to match.
    constructor(id: Int, name: String, lastName: String, email: String, token: String?) : this(id, name, lastName, email, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, null, null, token)
}
