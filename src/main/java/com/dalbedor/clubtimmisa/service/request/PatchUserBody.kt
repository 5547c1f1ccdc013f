/*
 * Holds a partial set of user profile changes as a Gson-mapped request body, where every field
 * starts null and a non-null value marks a field to change. Callers build it or set its mutable
 * properties, then use isEdited to check whether anything was set. Each property maps to the JSON
 * key named in its SerializedName annotation.
 */
package com.dalbedor.clubtimmisa.service.request

import org.joda.time.LocalDate
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All 21 properties are nullable and default to null, so a no-argument instance carries no
 * changes. A Boolean set to false or a String set to empty still counts as a value here.
 */
data class PatchUserBody(
  @SerializedName("name") @Expose var name: String? = null,
  @SerializedName("lastName") @Expose var lastName: String? = null,
  @SerializedName("email") @Expose var email: String? = null,
  @SerializedName("street") @Expose var street: String? = null,
  @SerializedName("postalCode") @Expose var postalCode: String? = null,
  @SerializedName("city") @Expose var city: String? = null,
  @SerializedName("country") @Expose var country: String? = null,
  @SerializedName("gender") @Expose var gender: String? = null,
  @SerializedName("birthDay") @Expose var birthDay: LocalDate? = null,
  @SerializedName("primaryMobileCountryCode") @Expose var primaryMobileCountryCode: Int? = null,
  @SerializedName("primaryMobileNumber") @Expose var primaryMobileNumber: String? = null,
  @SerializedName("secondaryMobileCountryCode") @Expose var secondaryMobileCountryCode: Int? = null,
  @SerializedName("secondaryMobileNumber") @Expose var secondaryMobileNumber: String? = null,
  @SerializedName("preferredLanguage") @Expose var preferredLanguage: String? = null,
  @SerializedName("preferredMeal") @Expose var preferredMeal: String? = null,
  @SerializedName("fearOfFlying") @Expose var fearOfFlying: Boolean? = null,
  @SerializedName("jobTitle") @Expose var jobTitle: String? = null,
  @SerializedName("closestAirport") @Expose var closestAirport: String? = null,
  @SerializedName("isStudent") @Expose var isStudent: Boolean? = null,
  @SerializedName("hasChildren") @Expose var hasChildren: Boolean? = null,
  @SerializedName("permissionMarketing") @Expose var permissionMarketing: Boolean? = null,
) {
  // Returns true as soon as any of the 21 properties is non-null. For example, an instance with
  // only city set returns true, while a default-constructed instance returns false; fearOfFlying =
  // false also returns true.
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
