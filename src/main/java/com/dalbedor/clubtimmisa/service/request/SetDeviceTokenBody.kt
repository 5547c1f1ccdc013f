package com.dalbedor.clubtimmisa.service.request

import y3.a_2
import y3.c_2

/**
 * All three values are required, and none is checked for emptiness here.
 */
data class SetDeviceTokenBody(
  @c_2("deviceToken")
  @a_2
  val deviceToken: String,
  @c_2("deviceId")
  @a_2
  val deviceId: String,
  @c_2("deviceType")
  @a_2
  val deviceType: String,
)
