package app.boardingpass;

import config.AppConfig;

/** Static setter the component uses to write BoardingPassFragment's config field. */
public final class BoardingPassFragmentInjector {
    private BoardingPassFragmentInjector() {
    }

    public static void injectConfig(BoardingPassFragment fragment, AppConfig config) {
        fragment.config = config;
    }
}
