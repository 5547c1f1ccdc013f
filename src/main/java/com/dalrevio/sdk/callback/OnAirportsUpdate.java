package com.dalrevio.sdk.callback;

/**
 * Called when a the airports on map are either loaded or have an error
 */

public interface OnAirportsUpdate {
    void onSuccess();
    /**
     * Neither callback carries data, so the cause of a failure is not passed on.
     */
    void onError ();
}
