/*
 * Callback contract with one method, onTravelsReady, which receives a TravelsFragment.
 */
package app.travels;

public interface TravelsFragmentCallback {
    void onTravelsReady(TravelsFragment travelsFragment);
}
