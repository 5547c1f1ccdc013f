package app.di2;

import com.dalbedor.clubtimmisa.app.CTApplication;

import config.AppConfig;

/** Sets CTApplication's injected field (called by the application component). */
public final class CTApplicationInjector {
    private CTApplicationInjector() {
    }

    public static void injectAppConfig(CTApplication application, AppConfig config) {
        application.config = config;
    }
}
