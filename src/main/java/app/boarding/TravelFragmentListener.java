/*
 * Callback that receives a TravelButtonFragment when it is injected.
 */
package app.boarding;

public interface TravelFragmentListener {
    void onTravelFragmentReady(TravelButtonFragment travelButtonFragment);
}
