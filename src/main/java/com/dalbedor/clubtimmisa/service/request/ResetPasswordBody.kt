package com.dalbedor.clubtimmisa.service.request

import y3.a_2
import y3.c_2

/**
 * The email is required but is not checked for format or emptiness here.
 */
data class ResetPasswordBody(
  @c_2("email")
  @a_2
  val email: String,
)
