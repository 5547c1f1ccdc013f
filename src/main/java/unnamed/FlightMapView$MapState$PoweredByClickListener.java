/*
 * When the logo is clicked, opens the feed provider's page, a URL taken from the string resource
 * feed_provider_url, in a browser.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalbedor.clubtimmisa.R;

/** The map's "powered by" logo: opens the feed provider's page (setting feed_provider_url) in the browser. */
final class FlightMapView$MapState$PoweredByClickListener implements View.OnClickListener {
    private final FlightMapView.MapState state;
    private final Activity activity;

    FlightMapView$MapState$PoweredByClickListener(FlightMapView.MapState state, Activity activity) {
        this.state = state;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // Started from the held activity, so no NEW_TASK flag is needed; when no app can
            // handle the URL, the click is only logged.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.feed_provider_url))));
        } catch (ActivityNotFoundException e) {
            DebugLog.debug("No browser for the provider page");
        }
    }
}
