/*
 * Injects the AppConfig into a FlightSearchFragment by assigning its public field.
 */
package app.flights;

import config.AppConfig;

public abstract class FlightSearchBinder {
    public static void injectConfig(FlightSearchFragment fragment, AppConfig config) {
        fragment.config = config;
    }
}
