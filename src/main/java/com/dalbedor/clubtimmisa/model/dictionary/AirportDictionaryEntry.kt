/*
 * Holds one airport record read from JSON through Gson, with each property bound by
 * @SerializedName to its JSON key, such as name_da for nameDa.
 */
package com.dalbedor.clubtimmisa.model.dictionary

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The three closed-for-online-check-in texts are declared nullable, while the identifier, the flag
 * and the names are not.
 */
data class AirportDictionaryEntry(
    @Expose @SerializedName("iata") val iata: String,
    @Expose @SerializedName("onlineCheckInEnabled") val onlineCheckInEnabled: Boolean,
    @Expose @SerializedName("name_en") val nameEn: String,
    @Expose @SerializedName("name_da") val nameDa: String,
    @Expose @SerializedName("name_kl") val nameKl: String,
    @Expose @SerializedName("closedForOnlineCheckInText_da") val closedForOnlineCheckInTextDa: String?,
    @Expose @SerializedName("closedForOnlineCheckInText_en") val closedForOnlineCheckInTextEn: String?,
    @Expose @SerializedName("closedForOnlineCheckInText_kl") val closedForOnlineCheckInTextKl: String?
)
