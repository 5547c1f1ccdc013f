package app.headers;

import Y4.o_2;

import android.os.Build;

import config.AppConfig;

import l5.l_2;

import java.util.List;

public final class UserAgentHeader extends HeaderInterceptor {
    public UserAgentHeader(AppConfig config) {
        super(createHeaders(config));
    }

    private static List<Header> createHeaders(AppConfig config) {
        l_2.f(config, "config");
        // Example value: "RewardsApp/{versionName}
        // (com.example.rewardsapp;build:{versionCode};Android:{SDK_INT})". The mask 4 makes this
        // header unique.
        return o_2.d(new Header("User-Agent",
                "RewardsApp/" + config.getVersionName() + " ("
                        + "com.example.rewardsapp;build:" + config.getVersionCode() + ";"
                        + "Android:" + Build.VERSION.SDK_INT + ")", false, 4, null));
    }
}
