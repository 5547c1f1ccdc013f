/*
 * Component contract the Hilt base uses to inject a FlightsFragment.
 */
package app.flights;

public interface FlightsInjector {
    void inject(FlightsFragment fragment);
}
