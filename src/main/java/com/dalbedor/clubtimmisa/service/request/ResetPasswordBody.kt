/*
 * Request body carrying only the email address, serialized under the JSON key "email".
 */
package com.dalbedor.clubtimmisa.service.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ResetPasswordBody(
  @SerializedName("email")
  @Expose
  val email: String,
)
