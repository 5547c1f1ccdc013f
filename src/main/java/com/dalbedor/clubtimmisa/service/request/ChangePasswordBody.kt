/*
 * Request body for setting a new password: it sends email, the one-time code under the key
 * oneTimeVerificationCode, and newPassword.
 */
package com.dalbedor.clubtimmisa.service.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChangePasswordBody(
        @Expose
        @SerializedName("email")
        val email: String,
        @Expose
        @SerializedName("oneTimeVerificationCode")
        val code: String,
        @Expose
        @SerializedName("newPassword")
        val newPassword: String
)
