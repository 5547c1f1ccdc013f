/*
 * Public, read-only copy of an internal CabDataAirport. The constructor copies the name, codes,
 * city, country, altitude and position once, and there are no setters to change them later.
 * FR24ExtendedInfo builds three of these and nests their text in its own toString.
 */
package com.dalrevio.sdk.entity;

import com.dalrevio.sdk.internal.entity.CabDataAirport;

public class FR24Airport {

    private int altitude;
    private String city;
    private String country;
    private String iata;
    private String icao;
    private double latitude;
    private double longitude;
    private String name;

    /**
     * The airport must be non-null, because its getters are called unconditionally. When it has no
     * position, latitude and longitude stay at 0.0, so 0.0, 0.0 cannot be told apart from a
     * missing position.
     */
    public FR24Airport(CabDataAirport airport) {

        if (airport.getPos() != null) {
            this.latitude = airport.getPos().latitude;
            this.longitude = airport.getPos().longitude;
       }

        this.name = airport.getName();
        this.icao = airport.getIcaoCode();
        this.iata = airport.getIataCode();
        this.city = airport.getCity();
        this.country = airport.getCountry();
        this.altitude = airport.getAltitude();

    }

    public int getAltitude() {
        return altitude;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getIata() {
        return iata;
    }

    public String getIcao() {
        return icao;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }


    @Override
    public String toString() {
        // Each line starts with a newline and two tabs, so the block sits one level deeper than
        // the single-tab lines of FR24ExtendedInfo.
        return "\n" + "\t\t" +

                "Airport name: " + getName() + "\n" + "\t\t" +

                "Airport city: " + getCity() + "\n" + "\t\t" +

                "Airport country: " + getCountry() + "\n" + "\t\t" +

                "Airport ICAO: " + getIcao() + "\n" + "\t\t" +

                "Airport IATA: " + getIata() + "\n" + "\t\t" +

                "Airport lat, lng: " + getLatitude() + ", " + getLongitude() + "\n" + "\t\t" +

                "Airport altitude: " + getAltitude();
    }
}
