package com.dalbedor.clubtimmisa.service.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Wraps a JSON "items" array; count has no backing field, so Gson ignores it.
 */
data class ListResponse<TItem>(

    @Expose
    @SerializedName("items")
    val items: List<TItem>,

    ) {

    /**
     * The number of items contained within the list.
     */
    val count: Int
        get() = items.size

}
