/*
 * Pairs a password-change code with its email, made Serializable so it can be passed as one
 * object.
 */
package com.dalbedor.clubtimmisa.model.user

import java.io.Serializable

data class ChangePasswordCode(
        val code: String,
        val email: String
) : Serializable
