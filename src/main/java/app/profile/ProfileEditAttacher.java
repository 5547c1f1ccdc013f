/*
 * Injects an AppConfig into the fragment by assigning it to the fragment's navigator field.
 */
package app.profile;

import config.AppConfig;

public abstract class ProfileEditAttacher {

    public static void injectConfig(ProfileFragment profileFragment, AppConfig appConfig) {
        profileFragment.navigator = appConfig;
    }
}
