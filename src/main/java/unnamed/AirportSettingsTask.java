/*
 * Fetches a settings document as text, parses it with Gson into MobileSettingsData and reports
 * back on the proxy's handler thread. Only an HTTP 200 body that parses and passes isSettingsValid
 * reaches onSettingsLoaded. A non-200 code, a parse failure, a null or invalid result and a
 * transport error all fall back to onStart, so each response or error leads to exactly one of the
 * two calls.
 */
package unnamed;

import com.dalrevio.sdk.internal.entity.MobileSettingsData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

final class AirportSettingsTask implements Runnable {
    final FlightFeedProxy proxy;
    final String url;
    final MobileSettingsCallback callback;

    AirportSettingsTask(FlightFeedProxy proxy1, String url1, MobileSettingsCallback callback1) {
        this.proxy = proxy1;
        this.url = url1;
        this.callback = callback1;
    }

    public final void run() {
        this.proxy.requestClient.fetchString(this.url, 90000, new StringCallback() {
            public final void onResponse(final int code, final String responseString) {
                proxy.handler.post(new Runnable() {
                    public final void run() {
                        // The body is parsed only for 200; a 404 page, for example, goes straight
                        // to onStart.
                        if (code == 200) {
                            MobileSettingsData settings = null;
                            try {
                                // Gson returns null for an empty body, and the null check below
                                // turns that into onStart.
                                settings = (MobileSettingsData) new Gson().fromJson(responseString, MobileSettingsData.class);
                            } catch (JsonParseException e) {
                                settings = null;
                            }
                            if (settings != null && settings.isSettingsValid()) {
                                callback.onSettingsLoaded(settings);
                            } else {
                                callback.onStart();
                            }
                        } else {
                            callback.onStart();
                        }
                    }
                });
            }

            @Override
            public void onError(String error, Exception e) {
                proxy.handler.post(new Runnable() {
                    public final void run() {
                        callback.onStart();
                    }
                });
            }
        });
    }
}
