package unnamed;

import com.dalrevio.sdk.internal.entity.FlightData;

/** A copy of one flight of the feed (null when the feed has no such flight), on the handler thread. */
interface FlightDataCallback {
    void onSuccess(FlightData flightData);
}
