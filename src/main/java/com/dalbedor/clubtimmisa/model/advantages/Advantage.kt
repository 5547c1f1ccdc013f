/*
 * Holds an image URL, title and text describing one advantage.
 */
package com.dalbedor.clubtimmisa.model.advantages

data class Advantage(

    val imageUrl: String,

    val title: String,

    val text: String

) {
    companion object {
        const val DISABLED = "DISABLED"
    }
}
