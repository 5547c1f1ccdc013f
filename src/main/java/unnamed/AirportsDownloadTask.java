/*
 * Downloads the airport list with a 12-second timeout. On HTTP 200 it writes the raw body to a
 * fixed file in the app cache directory and then stores the given version under the
 * "airportVersion" preference. Listener results are posted to the proxy's handler so they run on
 * its thread. A write failure or a request error reports onError. A non-200 response writes
 * nothing and calls neither listener method.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrevio.sdk.callback.OnAirportsUpdate;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

final class AirportsDownloadTask implements Runnable {
    final FlightFeedProxy proxy;
    final String url;
    final Context context;
    final SharedPreferences preferences;
    final int version;
    final OnAirportsUpdate listener;

    AirportsDownloadTask(FlightFeedProxy proxy1, String url1, Context context1, SharedPreferences preferences1, int version1, OnAirportsUpdate listener1) {
        this.proxy = proxy1;
        this.url = url1;
        this.context = context1;
        this.preferences = preferences1;
        this.version = version1;
        this.listener = listener1;
    }

    public final void run() {
        this.proxy.requestClient.fetchString(this.url, 12000, new StringCallback() {
            public final void onResponse(int code, String responseData) {
                if (code == 200) {
                    try {
                        // FileWriter replaces any earlier copy. The version preference is written
                        // only after both write and close succeed, because an IOException from
                        // either one jumps to the catch below.
                        BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(new File(context.getCacheDir(), "airports_17.json")));
                        try {
                            bufferedWriter.write(responseData);
                        } finally {
                            bufferedWriter.close();
                        }
                        // apply commits the preference in the background without blocking this
                        // callback thread.
                        preferences.edit().putInt("airportVersion", version).apply();
                        DebugLog.debug("DB :: Airports new version saved to disk, version " + version);
                        // The listener is optional; when it is null the download is still saved,
                        // with no notification.
                        if (listener != null) {
                            proxy.handler.post(new Runnable() {
                                public final void run() {
                                    listener.onSuccess();
                                }
                            });
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (listener != null) {
                            proxy.handler.post(new Runnable() {
                                public final void run() {
                                    listener.onError();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onError(String error, Exception e) {
                // A request error never touches the file, so any earlier cached copy and its
                // stored version stay as they were.
                e.printStackTrace();
                if (listener != null) {
                    proxy.handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            listener.onError();
                        }
                    });
                }
            }
        });
    }
}
