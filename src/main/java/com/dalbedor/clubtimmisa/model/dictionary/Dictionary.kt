/*
 * Models lookup tables read from JSON. A Dictionary groups named Sections, and each Section holds
 * a list of Entry items identified by id. Section.get finds an entry by id, and Entry.get picks
 * its localized text, falling back to English and then "?". The companion object orders country
 * entries and converts between numeric language ids and the codes kl, da and en.
 */
package com.dalbedor.clubtimmisa.model.dictionary

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Comparator

data class Dictionary(
    @Expose @SerializedName("countries") val countries: Section,
    @Expose @SerializedName("cities") val cities: Section,
    @Expose @SerializedName("postNumbers") val postNumbers: Section,
    @Expose @SerializedName("countryCodes") val countryCodes: Section,
    @Expose @SerializedName("preferredMeals") val preferredMeals: Section,
    @Expose @SerializedName("genders") val genders: Section,
    @Expose @SerializedName("preferredLanguages") val preferredLanguages: Section,
    @Expose @SerializedName("airports") val airports: Section,
    @Expose @SerializedName("createdSources") val createdSources: Section
) {
    companion object {
        const val COUNTRY_ID_GREENLAND = "2b5df0ae-112b-e911-a968-000d3ab6d651"
        const val COUNTRY_ID_DENMARK= "fd5cf0ae-112b-e911-a968-000d3ab6d651"
        const val COUNTRY_ID_FAROE_ISLANDS = "135df0ae-112b-e911-a968-000d3ab6d651"
        const val COUNTRY_ID_ICELAND = "415df0ae-112b-e911-a968-000d3ab6d651"
        /**
         * Rank for each listed country id; a lower rank sorts earlier.
         */
        private val countrySort = mapOf(
            COUNTRY_ID_GREENLAND to 0,
            COUNTRY_ID_DENMARK to 1,
            COUNTRY_ID_FAROE_ISLANDS to 2,
            COUNTRY_ID_ICELAND to 3
        )

        // Known countries come first in the order above; all others sort after them.
        val countryComparator = Comparator<Entry> { first, second -> compareByCountrySort(first, second) }

        /**
         * A null entry, or an id missing from countrySort, ranks as Int.MAX_VALUE. For example,
         * Denmark (rank 1) against an unlisted country compares 1 with MAX_VALUE, so Denmark comes
         * first. Two unlisted entries compare equal.
         */
        private fun compareByCountrySort(first: Entry?, second: Entry?) =
            compareValues(
                first?.let { countrySort[first.id] } ?: Int.MAX_VALUE,
                second?.let { countrySort[second.id] } ?: Int.MAX_VALUE
            )

        /**
         * The id must be an integer string, or toInt throws NumberFormatException; for example,
         * "2" gives "en".
         */
        fun idToLanguageCode(id: String) = idToLanguageCode(id.toInt())

        /**
         * Any unknown code maps to 1, the same id as "da", so "fr" becomes 1.
         */
        fun languageCodeToId(code: String) =
            when (code) {
                "kl" -> 0
                "da" -> 1
                "en" -> 2
                else -> 1
            }

        /**
         * Inverse of languageCodeToId; any id other than 0, 1 or 2 yields "da".
         */
        fun idToLanguageCode(id: Int) =
            when (id) {
                0 -> "kl"
                1 -> "da"
                2 -> "en"
                else -> "da"
            }

    }

    data class Section(@Expose @SerializedName("items") val items: List<Entry>) {
        /**
         * The map is rebuilt on every call, and when ids are duplicated the last item wins.
         */
        private fun map() = items.associateBy { it.id }

        fun get(id: String?): Entry? {
            // Returns null for a null id or for an id that no item has.
            return id?.let { map()[it] }
        }
    }

    data class Entry(
        @Expose @SerializedName("id") val id: String,
        @Expose @SerializedName("en") val en: String?,
        @Expose @SerializedName("da") val da: String?,
        @Expose @SerializedName("kl") val kl: String?,
        @Expose @SerializedName("city") val city: String?,
        @Expose @SerializedName("countryId") val countryId: String?,
        @Expose @SerializedName("nearestairportId") val nearestairportId: String?,
        @Expose @SerializedName("postNrId") val postNrId: String?
    ) {
        /**
         * Uses the one name for all three languages and leaves the city, country, airport and post
         * number fields null.
         */
        constructor(id: String, name: String?) : this(id, name, name, name, null, null, null, null)
        constructor(id: String, en: String?, da: String?, kl: String?) : this(id, en, da, kl, null, null, null, null)

        /**
         * An unknown language or a null translation falls back to en, then to "?". For example,
         * get("kl") with kl null and en "X" returns "X".
         */
        fun get(language: String) = when (language) {
            "en" -> en
            "da" -> da
            "kl" ->  kl
            else -> null
        } ?: en ?: "?"
    }
}
