/*
 * Interceptor that sets a single User-Agent header, built once at construction from the app's
 * version name and version code and the device SDK level.
 */
package app.headers;

import kotlin.collections.CollectionsKt;

import android.os.Build;

import config.AppConfig;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class UserAgentHeader extends HeaderInterceptor {
    public UserAgentHeader(AppConfig config) {
        super(createHeaders(config));
    }

    private static List<Header> createHeaders(AppConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        // Example: version name 2.1, code 45 and SDK 34 give RewardsApp/2.1
        // (com.example.rewardsapp;build:45;Android:34); mask 4 makes the header unique.
        return CollectionsKt.listOf(new Header("User-Agent",
                "RewardsApp/" + config.getVersionName() + " ("
                        + "com.example.rewardsapp;build:" + config.getVersionCode() + ";"
                        + "Android:" + Build.VERSION.SDK_INT + ")", false, 4, null));
    }
}
