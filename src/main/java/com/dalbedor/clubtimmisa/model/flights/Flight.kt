/*
 * Pairs one flight leg with its subscription, which may be null.
 */
package com.dalbedor.clubtimmisa.model.flights

data class Flight(
    val leg: FlightLeg,
    val subscription: FlightSubscription?
)
