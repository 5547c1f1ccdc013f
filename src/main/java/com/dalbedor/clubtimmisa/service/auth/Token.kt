/*
 * Gson model of a token response, mapping the snake_case JSON keys access_token, refresh_token,
 * token_type and expires_in onto camelCase properties.
 */
package com.dalbedor.clubtimmisa.service.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Token(
        @Expose
        @SerializedName("access_token")
        val accessToken: String,

        @Expose
        @SerializedName("refresh_token")
        val refreshToken: String,
        @Expose
        @SerializedName("token_type")
        val tokenType: String,
        @Expose
        @SerializedName("expires_in")
        val expiresIn: Long)
