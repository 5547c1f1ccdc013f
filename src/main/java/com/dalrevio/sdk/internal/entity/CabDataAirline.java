/*
 * Airline name and IATA/ICAO codes, with getters that give "" for any missing name, code object or
 * code field.
 */
package com.dalrevio.sdk.internal.entity;

public class CabDataAirline {

    public IataIcaoCode code;
    public String name;

    public String getName() {
        return name != null ? name : "";
    }

    public String getIataCode() {
        return code != null && code.iata != null ? code.iata : "";
    }

    public String getIcaoCode() {
        return code != null && code.icao != null ? code.icao : "";
    }
}
