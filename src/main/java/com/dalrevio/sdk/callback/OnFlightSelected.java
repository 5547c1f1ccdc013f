/*
 * Notifies a listener of the chosen FR24Flight, or that the selection was cleared.
 */
package com.dalrevio.sdk.callback;

import com.dalrevio.sdk.entity.FR24Flight;

public interface OnFlightSelected {

    void onFlightSelected(FR24Flight flight);
    void onFlightDeselected();
}
