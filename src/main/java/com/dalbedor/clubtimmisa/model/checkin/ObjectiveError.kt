package com.dalbedor.clubtimmisa.model.checkin

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Represents an objective error response.
 */
@Parcelize
data class ObjectiveError(
    @Expose
    @SerializedName("text")
    val text: String,
    @Expose
    @SerializedName("code")
    val code: String,
    @Expose
    @SerializedName("type")
    val type: String,
) : Parcelable
