package unnamed;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Once the progress row is laid out: the flown part (progressFlight) gets progress percent of the
 * track's width and the small plane sits at its end; the track, bar and plane are then shown.
 */
final class FlightMapView$MapState$ProgressLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final FlightMapView.MapState state;
    private final int progress;

    FlightMapView$MapState$ProgressLayoutListener(FlightMapView.MapState state, int progress) {
        this.state = state;
        this.progress = progress;
    }

    @Override
    public void onGlobalLayout() {
        state.progressFlightContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int trackWidth = state.progressFlightBackground.getWidth();
        int flown = trackWidth * progress / 100;
        ViewGroup.LayoutParams params = state.progressFlight.getLayoutParams();
        params.width = flown;
        state.progressFlight.setLayoutParams(params);
        int planeWidth = state.imgDistanceAircraft.getWidth();
        state.imgDistanceAircraft.setTranslationX(Math.max(0, Math.min(flown - planeWidth / 2, trackWidth - planeWidth)));
        state.progressFlightBackground.setVisibility(android.view.View.VISIBLE);
        state.progressFlight.setVisibility(android.view.View.VISIBLE);
        state.imgDistanceAircraft.setVisibility(android.view.View.VISIBLE);
    }
}
