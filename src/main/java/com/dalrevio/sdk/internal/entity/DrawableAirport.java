/*
 * A snapshot of an airport's codes, name and position, copied from an AirportData once when
 * constructed.
 */
package com.dalrevio.sdk.internal.entity;

import com.google.android.gms.maps.model.LatLng;

public class DrawableAirport {

    public String iata;
    public LatLng pos;
    public String icao;
    public String name;

    public DrawableAirport(AirportData data) {
        iata = data.getIata();
        pos = data.getPos();
        icao = data.getIcao();
        name = data.getName();
    }

}
