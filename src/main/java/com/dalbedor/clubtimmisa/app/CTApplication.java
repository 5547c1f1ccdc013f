/*
 * Application class for the app. On creation it plants a debug log tree, but only in debuggable
 * builds, and logs the configured environment. It then sends RxJava errors that have no subscriber
 * to an error-log observer and initializes the language center from the app config. The config
 * field must be set before onCreate runs, because every read goes through getConfig.
 */
package com.dalbedor.clubtimmisa.app;

import app.di2.BaseApplication;

import config.AppConfig;

import kotlin.jvm.internal.Intrinsics;

import com.selrarel.languagecenter.LanguageCenter;

import app.ui.ErrorLogObserver;

public final class CTApplication extends BaseApplication {

    public AppConfig config;

    @Override
    public void onCreate() {
        super.onCreate();

        if (getConfig().isDebuggable()) {
            timber.log.Timber.Forest.plant(new timber.log.Timber.DebugTree());
        }

        timber.log.Timber.Forest.d("Application created. Environment: %s", getConfig().getCtEnvironment());

        // Any RxJava error with nowhere to be delivered lands here, such as a failure from a
        // subscribe call that has no error consumer.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(new ErrorLogObserver("Unhandled error"));
        LanguageCenter.initialize(this, getConfig().getLanguageBaseUrl(), getConfig().getAppName(), getConfig().getLanguageApiToken(), false);
    }

    /**
     * Throws the uninitialized-property exception when config has not been set, rather than
     * handing back null.
     */
    public final AppConfig getConfig() {
        AppConfig appConfig = this.config;
        if (appConfig != null) {
            return appConfig;
        }
        Intrinsics.throwUninitializedPropertyAccessException("config");
        return null;
    }
}
