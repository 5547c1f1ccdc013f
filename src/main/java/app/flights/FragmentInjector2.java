/*
 * Declares one operation that takes a FlightSearchFragment to inject.
 */
package app.flights;

public interface FragmentInjector2 {
    void inject(FlightSearchFragment fragment);
}
