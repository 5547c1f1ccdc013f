/*
 * Request body pairing a device token with its device id and device type, each a required non-null
 * String.
 */
package com.dalbedor.clubtimmisa.service.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SetDeviceTokenBody(
  @SerializedName("deviceToken")
  @Expose
  val deviceToken: String,
  @SerializedName("deviceId")
  @Expose
  val deviceId: String,
  @SerializedName("deviceType")
  @Expose
  val deviceType: String,
)
