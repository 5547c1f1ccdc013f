/*
 * Rectangular map bounds given by southwest and northeast corners. They are used to test points,
 * with longitude wrapping across the antimeridian, and are formatted into a north, south, west,
 * east string whose precision depends on zoom. isSet treats all-zero corners as unset.
 */
package com.dalrevio.sdk.internal.entity;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

/**
 * A class describing rectangular bounds on the map, defined by two coordinates.
 */
public class FlightLatLngBounds {

    /** The southwest coordinates of the rectangle. */
    public LatLng southwest;

    /** The northeast coordinates of the rectangle. */
    public LatLng northeast;

    /**
     * Stores the corners as given, with no checks. Every method below reads both, so a null corner
     * throws NullPointerException there.
     */
    public FlightLatLngBounds(LatLng s, LatLng n) {
        this.southwest = s;
        this.northeast = n;
    }

    /** Tests whether a given point falls within these bounds. */
    public boolean contains(final LatLng point) {
        double lat = point.latitude;
        double lng = point.longitude;
        // All edges are inclusive. For example, with southwest longitude 170 and northeast
        // longitude -170, 175 and -175 are inside, while 0 is outside.
        return lat <= northeast.latitude &&
                lat >= southwest.latitude &&
                (southwest.longitude > northeast.longitude ?   // if wrapping, must be east of start or west of end longitudes
                        lng >= southwest.longitude || (lng >= -180.0 && lng <= northeast.longitude) :
                        lng >= southwest.longitude && lng <= northeast.longitude);
    }



    /**
     * The order is north, south, west, east. From zoom 6.5 up, the edges are rounded outward to
     * whole degrees, for example northeast latitude 48.23 becomes "49.0". Below that, each edge
     * has one decimal, for example "48.2".
     */
    public String getBoundingBox(float zoom) {

        String boundingBoxStr = "";
        if(zoom >= 6.5) {
            double north = Math.ceil(northeast.latitude);
            double south = Math.floor(southwest.latitude);
            double west = Math.floor(southwest.longitude);
            double east = Math.ceil(northeast.longitude);
            boundingBoxStr = north + "," + south +  "," + west + "," + east;
        } else {
            // Locale.US forces a dot as the decimal separator, so the commas between values remain
            // the only commas.
            boundingBoxStr = String.format(Locale.US, "%.1f", northeast.latitude) + "," + String.format(Locale.US, "%.1f",southwest.latitude) + "," +
                    String.format(Locale.US, "%.1f", southwest.longitude) + "," + String.format(Locale.US, "%.1f", northeast.longitude);
        }
        return boundingBoxStr;
    }

    public boolean isSet() {
        // True if any coordinate is non-zero; all four at zero count as unset.
        return southwest.latitude != 0 || southwest.longitude != 0 || northeast.latitude != 0 || northeast.longitude != 0;
    }

    public String printBoundingBox() {
        String low = "SW: " + String.valueOf(southwest.latitude) + "," + String.valueOf(southwest.longitude);
        String high = "NE: " + String.valueOf(northeast.latitude) + "," + String.valueOf(northeast.longitude);

        return low + " " + high;
    }

    @Override
    public String toString() {
        // Gives the same outward-rounded whole-degree form as getBoundingBox at zoom 6.5 and
        // above.
        double north = Math.ceil(northeast.latitude);
        double south = Math.floor(southwest.latitude);
        double west = Math.floor(southwest.longitude);
        double east = Math.ceil(northeast.longitude);

        return north + "," + south +  "," + west + "," + east;
    }


}
