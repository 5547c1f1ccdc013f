/*
 * Static setters that assign a DepartureCountdownFragment's config and scheduler provider fields,
 * which its getters require before use.
 */
package app.boarding;

import config.AppConfig;

import scheduler.SchedulerProvider;

public abstract class DepartureCountdownInjector {

    public static void injectConfig(DepartureCountdownFragment fragment, AppConfig val) {
        fragment.config = val;
    }

    public static void injectSchedulerProvider(DepartureCountdownFragment fragment, SchedulerProvider val) {
        fragment.schedulers = val;
    }
}
