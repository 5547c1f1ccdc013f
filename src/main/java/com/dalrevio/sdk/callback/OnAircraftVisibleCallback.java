package com.dalrevio.sdk.callback;

/**
 * Called when a specific aircraft becomes visible on the map.
 *
 */
public interface OnAircraftVisibleCallback {

    void onAircraftVisible();
    /**
     * Errors arrive as a message string, while success carries no data.
     */
    void onError(String errorMsg);
}
