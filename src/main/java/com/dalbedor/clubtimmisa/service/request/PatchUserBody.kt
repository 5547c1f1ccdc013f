package com.dalbedor.clubtimmisa.service.request

import org.joda.time.LocalDate
import y3.a_2
import y3.c_2

/**
 * Every field is nullable and defaults to null, and isEdited treats null as "not edited". A new
 * field must also be added to isEdited, or a body setting only that field reports false.
 */
data class PatchUserBody(
  @c_2("name") @a_2 var name: String? = null,
  @c_2("lastName") @a_2 var lastName: String? = null,
  @c_2("email") @a_2 var email: String? = null,
  @c_2("street") @a_2 var street: String? = null,
  @c_2("postalCode") @a_2 var postalCode: String? = null,
  @c_2("city") @a_2 var city: String? = null,
  @c_2("country") @a_2 var country: String? = null,
  @c_2("gender") @a_2 var gender: String? = null,
  @c_2("birthDay") @a_2 var birthDay: LocalDate? = null,
  @c_2("primaryMobileCountryCode") @a_2 var primaryMobileCountryCode: Int? = null,
  @c_2("primaryMobileNumber") @a_2 var primaryMobileNumber: String? = null,
  @c_2("secondaryMobileCountryCode") @a_2 var secondaryMobileCountryCode: Int? = null,
  @c_2("secondaryMobileNumber") @a_2 var secondaryMobileNumber: String? = null,
  @c_2("preferredLanguage") @a_2 var preferredLanguage: String? = null,
  @c_2("preferredMeal") @a_2 var preferredMeal: String? = null,
  @c_2("fearOfFlying") @a_2 var fearOfFlying: Boolean? = null,
  @c_2("jobTitle") @a_2 var jobTitle: String? = null,
  @c_2("closestAirport") @a_2 var closestAirport: String? = null,
  @c_2("isStudent") @a_2 var isStudent: Boolean? = null,
  @c_2("hasChildren") @a_2 var hasChildren: Boolean? = null,
  @c_2("permissionMarketing") @a_2 var permissionMarketing: Boolean? = null,
) {
  /**
   * True if any field is non-null, even an empty or false value. PatchUserBody().isEdited() is
   * false, but PatchUserBody(fearOfFlying = false) or PatchUserBody(email = "") is true.
   */
  fun isEdited(): Boolean =
    this.name != null
      || this.lastName != null
      || this.email != null
      || this.street != null
      || this.postalCode != null
      || this.city != null
      || this.country != null
      || this.gender != null
      || this.birthDay != null
      || this.primaryMobileCountryCode != null
      || this.primaryMobileNumber != null
      || this.secondaryMobileCountryCode != null
      || this.secondaryMobileNumber != null
      || this.preferredLanguage != null
      || this.preferredMeal != null
      || this.fearOfFlying != null
      || this.jobTitle != null
      || this.closestAirport != null
      || this.isStudent != null
      || this.hasChildren != null
      || this.permissionMarketing != null
}
