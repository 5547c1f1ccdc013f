/*
 * Writes the AppConfig into the fragment's public field; this must happen before getConfig runs.
 */
package app.travels;

import config.AppConfig;

public abstract class TravelsConfigInjector {
    public static void inject(TravelsFragment2 instance, AppConfig config) {
        instance.config = config;
    }
}
