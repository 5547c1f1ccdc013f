/*
 * Contract for filters that render themselves as URL query fragments.
 */
package com.dalrevio.sdk.filters;

public interface FlightFilter {
    public String getFilterUrl();
}
