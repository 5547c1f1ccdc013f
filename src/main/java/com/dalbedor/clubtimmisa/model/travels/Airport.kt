package com.dalbedor.clubtimmisa.model.travels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import serialization.Exposed
import serialization.SerialName

/**
 * Both fields are serialized under the keys "iata" and "name".
 */
@Parcelize
data class Airport(
        @Exposed
        @SerialName("iata") val iata: String,
        @Exposed
        @SerialName("name") val name: String) : Parcelable
