package com.dalrevio.sdk.filters;

public class RegistrationFilter implements FlightFilter {

    private static final String filterName = "RegistrationFilter";
    private static final int filterId = 5;
    private String filterRegistrationString;

    /**
     * filterString must not be null. Spaces are stripped, so "D AIAB" is sent as "&reg=DAIAB".
     */
    public RegistrationFilter(String filterString) {
        filterRegistrationString = filterString.trim().replace(" ", "");
    }

    @Override
    public String getFilterUrl() {
        return "&reg=" + filterRegistrationString;
    }

    @Override
    public String toString() {
        return filterRegistrationString;
    }
}
