/*
 * Builds an airport query fragment from space-stripped text, choosing the parameter by a direction
 * mode set in the constructor and changeable later through setAirportType, so one filter can
 * switch direction between calls.
 */
package com.dalrevio.sdk.filters;

/**
 * Takes a String, e.g. a 3-letter-airport-code or airport name
 *
 */
public class AirportFilter implements FlightFilter {

    /**
     * These mode values are non-final statics, so getFilterUrl compares against whatever they hold
     * when it runs.
     */
    public static int FILTER_AIRPORT_INBOUND = 0,
        FILTER_AIRPORT_OUTBOUND = 1,
        FILTER_AIRPORT_BOTH = 2;

    private static final String filterName = "AirportFilter";
    private static final int filterId = 1;
    private String filterAirportString;
    private int filterAirportType;

    public AirportFilter(String filterString, int filterAirportType) {
        filterAirportString = filterString.trim().replace(" ", "");
        this.filterAirportType = filterAirportType;
    }

    public int getAirpotType() {
        return filterAirportType;
    }

    public String getFilterUrl() {
        String url = new String();
        // Mode 0 gives "&to=", 1 gives "&from=" and 2 gives "&airport="; any other mode matches no
        // branch and returns an empty string, adding nothing to the URL.
        if (filterAirportType == FILTER_AIRPORT_INBOUND) {
            url = "&to=" + filterAirportString;
        } else if (filterAirportType == FILTER_AIRPORT_OUTBOUND) {
            url = "&from=" + filterAirportString;
        } else if (filterAirportType == FILTER_AIRPORT_BOTH) {
            url = "&airport=" + filterAirportString;
        }
        return url;
    }

    public void setAirportType(int filterAirportType) {
        this.filterAirportType = filterAirportType;
    }

    @Override
    public String toString() {
        return filterAirportString;
    }
}
