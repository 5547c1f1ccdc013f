/*
 * Callback for an action taken on the given flights fragment.
 */
package app.flights;

public interface FlightsPageListener {

    void onPageAction(FlightsFragment2 flightsFragment2);
}
