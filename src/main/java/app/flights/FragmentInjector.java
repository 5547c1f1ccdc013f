/*
 * Injection contract taking a flights.FlightsPageFragment, used by HiltFragmentBaseFour.
 */
package app.flights;

public interface FragmentInjector {
  void inject(flights.FlightsPageFragment flightsFragment3);
}
