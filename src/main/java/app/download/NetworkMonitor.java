package app.download;

import android.content.Context;

/**
 * Forwards connectivity changes to one callback. Each register call needs a matching unregister
 * with a context.
 */
public interface NetworkMonitor {

    /**
     * Register the monitor
     *
     * @param context The context
     */
    void register(Context context);

    /**
     * Unregister the monitor. Call this when the monitor is no longer needed.
     *
     * @param context The context
     */
    void unregister(Context context);

    /**
     * Set the callback to notify when the connection changed
     *
     * @param callback The callback
     */
    void setCallback(Callback callback);

    interface Callback {

        /**
         * The device has a valid connection
         */
        void onAvailable();

        /**
         * The device has lost it's connection
         */
        void onLost();

    }
}
