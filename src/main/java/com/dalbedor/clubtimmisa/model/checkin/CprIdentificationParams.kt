/*
 * Bundles lastname, passengerIdentifier and pnr into one data class compared by content.
 */
package com.dalbedor.clubtimmisa.model.checkin

data class CprIdentificationParams(
    val lastname: String,
    val passengerIdentifier: String,
    val pnr: String,
)
