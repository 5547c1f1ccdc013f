/*
 * Receives an FR24Flight each time a caller reports fresh data for it.
 */
package com.dalrevio.sdk.callback;

import com.dalrevio.sdk.entity.FR24Flight;

public interface OnFlightUpdate {

    void onUpdate(FR24Flight flight);
}
