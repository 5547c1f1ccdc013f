/*
 * A static setter stores an injected AppConfig into an AboutFragment's config field.
 */
package app.menu;

import config.AppConfig;

public abstract class AboutFragmentBindings {
    public static void injectConfig(AboutFragment aboutFragment, AppConfig appConfig) {
        aboutFragment.config = appConfig;
    }
}
