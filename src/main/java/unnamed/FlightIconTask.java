/*
 * Builds a map frame's drawable flights under the proxy lock. Each stored flight inside the
 * proxy's current bounds gets an icon, up to the proxy's flight limit, and is put into the session
 * keyed by unique id. Airports are added afterwards when icons are enabled. The flight matching
 * flightId gets a full selected icon and the others get a centered one. The session is posted to
 * the callback on the handler thread only after the lock is released, so the feed merge cannot
 * change the list while it is being built.
 */
package unnamed;

import android.graphics.Bitmap;

import com.dalrevio.sdk.internal.entity.AnchorPoint;
import com.dalrevio.sdk.internal.entity.DrawableFlight;
import com.dalrevio.sdk.internal.entity.FlightData;
import com.dalrevio.sdk.internal.entity.FlightLatLngBounds;

import java.util.ArrayList;
import java.util.HashMap;

final class FlightIconTask implements Runnable {
    final FlightFeedProxy proxy;
    final String flightId;
    final SessionState session;
    final FlightLatLngBounds bounds;
    final FeedUpdateCallback callback;

    FlightIconTask(FlightFeedProxy proxy1, String flightId1, SessionState session1, FlightLatLngBounds bounds1, FeedUpdateCallback callback1) {
        this.proxy = proxy1;
        this.flightId = flightId1;
        this.session = session1;
        this.bounds = bounds1;
        this.callback = callback1;
    }

    public final void run() {
        String iconName;
        AnchorPoint anchorOut;
        Bitmap icon;
        DrawableFlight drawableFlight;
        FlightFeedProxy flightFeedProxy = this.proxy;
        String flightId = this.flightId;
        SessionState session = this.session;
        FlightLatLngBounds bounds = this.bounds;
        Object object = flightFeedProxy.lock;
        synchronized (object) {
            int flightLimit = flightFeedProxy.flightLimit;
            HashMap<String, DrawableFlight> flightsById = session.flightsById;
            VehicleImageCache.resetCounters();
            ArrayList<String> vehicleNamesWithoutImage = new ArrayList<String>();
            int flightCount = 0;
            for (FlightData flight1 : (ArrayList<FlightData>) flightFeedProxy.flights) {
                // Filtering uses the proxy's bounds; the bounds passed to this task are used only
                // for the airports below.
                if (flightFeedProxy.bounds.contains(flight1.geoPos)) {
                    Bitmap ecIcon;
                    iconName = IconNameHelper.getIconName(flight1);
                    anchorOut = new AnchorPoint();
                    // flightId must not be null, because contentEquals is called on it.
                    if (flightId.contentEquals(flight1.uniqueID)) {
                        icon = flightFeedProxy.imageProvider.createFlightIcon(iconName, true, flight1, anchorOut, flightFeedProxy.iconLevel);
                    } else {
                        icon = flightFeedProxy.imageProvider.createCenteredIcon(iconName, flight1.isEmergency, anchorOut, flightFeedProxy.iconLevel);
                    }
                    // A flight whose icon comes back null is skipped and does not count toward the
                    // limit.
                    if (icon != null) {
                        // Flights in group "EC" also get a second icon, built from getEcIconName
                        // with the same selection rule and the same anchor object.
                        if (flight1.aircraftGroup.contentEquals("EC")) {
                            String ecIconName = IconNameHelper.getEcIconName(flight1);
                            if (flightId.contentEquals(flight1.uniqueID)) {
                                ecIcon = flightFeedProxy.imageProvider.createFlightIcon(ecIconName, true, flight1, anchorOut, flightFeedProxy.iconLevel);
                            } else {
                                ecIcon = flightFeedProxy.imageProvider.createCenteredIcon(ecIconName, flight1.isEmergency, anchorOut, flightFeedProxy.iconLevel);
                            }
                            drawableFlight = new DrawableFlight(flight1, icon, ecIcon, anchorOut);
                            flightsById.put(flight1.uniqueID, drawableFlight);
                        } else {
                            drawableFlight = new DrawableFlight(flight1, icon, anchorOut);
                            flightsById.put(flight1.uniqueID, drawableFlight);
                        }
                        ++flightCount;
                    }
                }
                // The limit is checked after every flight, in or out of bounds. With a limit of
                // 300 the loop stops once 300 icons exist, so flights later in the list are not
                // drawn.
                if (flightCount < flightLimit) continue;
                break;
            }
            if (flightFeedProxy.withIcons) {
                flightFeedProxy.fillAirports(session, bounds);
            }
        }
        this.proxy.handler.post(new Runnable() {
            public final void run() {
                callback.onUpdate(FlightIconTask.this.session);
            }
        });
    }
}
