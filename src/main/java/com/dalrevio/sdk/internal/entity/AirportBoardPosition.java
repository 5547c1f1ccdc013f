/*
 * Data holder for an airport's altitude, coordinates, country and city; CabDataAirport reads it
 * through null-checked getters, so any part may be absent.
 */
package com.dalrevio.sdk.internal.entity;

@SuppressWarnings("WeakerAccess")
public class AirportBoardPosition {

    @SuppressWarnings("WeakerAccess")
    public class AirportBoardAirportDetailsPositionRegion {
        public String city;
    }

    @SuppressWarnings("WeakerAccess")
    public class AirportBoardAirportDetailsPositionCountry {
        public String name;
        public String code;
    }
    public int altitude;
    public double latitude;
    public double longitude;
    public AirportBoardAirportDetailsPositionCountry country;
    public AirportBoardAirportDetailsPositionRegion region;
}
