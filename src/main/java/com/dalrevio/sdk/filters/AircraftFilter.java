/*
 * Builds the "&type=" query fragment for an aircraft-type filter from the input with outer
 * whitespace trimmed and every inner space removed; toString returns that same cleaned text.
 */
package com.dalrevio.sdk.filters;

public class AircraftFilter implements FlightFilter {

    private static final String filterName = "Aircraft";
    private static final int filterId = 2;
    private String filterAircraftString;
    private String humanReadableName;
    public AircraftFilter(String filterString) {
        humanReadableName = filterString.trim().replace(" ", "");
        filterAircraftString = filterString.trim().replace(" ", "");
    }

    public String getFilterUrl() {
        return "&type=" + filterAircraftString;
    }

    @Override
    public String toString() {
        return filterAircraftString;
    }
}
