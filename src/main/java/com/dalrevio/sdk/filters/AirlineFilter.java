/*
 * Turns an airline entry into a query fragment whose parameter name depends on the length of the
 * cleaned, space-free text.
 */
package com.dalrevio.sdk.filters;

public class AirlineFilter implements FlightFilter {
    private static final String filterName = "Airline";
    private static final int filterId = 0;
    private String filterAirlineIcao;

    public AirlineFilter(String filterString) {
        filterAirlineIcao = filterString.trim().replace(" ", "");
    }

    @Override
    public String getFilterUrl() {
        // A cleaned value of exactly eight characters goes out as a callsign, e.g. "ABC 12345"
        // becomes "&callsign=ABC12345"; any other length, such as "ABC", gives "&airline=ABC".
        if (filterAirlineIcao.length() == 8) {
            return "&callsign=" + filterAirlineIcao;
        } else {
            return "&airline=" + filterAirlineIcao;
        }
    }

    @Override
    public String toString() {
        return filterAirlineIcao;
    }
}
