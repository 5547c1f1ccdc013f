/*
 * Request body for registering a user, serialized with camelCase JSON keys. postalCode and city
 * may be null, the other fields are non-null, and preferredLanguage is sent as an integer.
 */
package com.dalbedor.clubtimmisa.service.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreateUserBody(
    @Expose
    @SerializedName("email")
    val email: String,
    @Expose
    @SerializedName("password")
    val password: String,
    @Expose
    @SerializedName("name")
    val name: String,
    @Expose
    @SerializedName("lastName")
    val lastName: String,
    @Expose
    @SerializedName("country")
    val country: String,
    @Expose
    @SerializedName("postalCode")
    val postalCode: String?,
    @Expose
    @SerializedName("city")
    val city: String?,
    @Expose
    @SerializedName("preferredLanguage")
    val preferredLanguage: Int
)
