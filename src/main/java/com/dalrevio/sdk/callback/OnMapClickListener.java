/*
 * Receives the position of a click on the map as a LatLng.
 */
package com.dalrevio.sdk.callback;

import com.google.android.gms.maps.model.LatLng;

public interface OnMapClickListener {

    void onMapClick(LatLng latLng);
}
