/*
 * Airport with an IATA code and a display name, read by Gson from the "iata" and "name" fields and
 * passed between Android components as a Parcelable.
 */
package com.dalbedor.clubtimmisa.model.travels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.Expose as Exposed
import com.google.gson.annotations.SerializedName as SerialName

@Parcelize
data class Airport(
        @Exposed
        @SerialName("iata") val iata: String,
        @Exposed
        @SerialName("name") val name: String) : Parcelable
