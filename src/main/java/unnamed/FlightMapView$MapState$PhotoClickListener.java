/*
 * When the photo view is clicked, opens the link of the medium image in the selected flight's
 * details in a browser.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalrevio.sdk.internal.entity.CabData;

/** The selected flight's photo: opens the photo's page (its link in the flight details) in the browser. */
final class FlightMapView$MapState$PhotoClickListener implements View.OnClickListener {
    private final FlightMapView.MapState state;

    FlightMapView$MapState$PhotoClickListener(FlightMapView.MapState state) {
        this.state = state;
    }

    @Override
    public void onClick(View view) {
        // Read at click time; missing details, no medium image or an empty link make the click do
        // nothing.
        CabData cabData = state.cabData;
        CabData.CabDataImage image = cabData != null ? cabData.getImageMedium() : null;
        if (image == null || image.getLink() == null || image.getLink().isEmpty()) {
            return;
        }
        try {
            // The view's context need not be an activity; NEW_TASK lets startActivity work from
            // any context.
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(image.getLink()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            DebugLog.debug("No browser for the photo page");
        }
    }
}
