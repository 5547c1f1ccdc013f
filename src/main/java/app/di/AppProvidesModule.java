/*
 * Singleton module of plain factory methods that turn an Android Context into app-wide objects: a
 * new AppConfig, the Context's Resources and the default SharedPreferences. Each method checks its
 * Context argument for null first, and the provider classes reach these methods through INSTANCE.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.preference.PreferenceManager;

import config.AppConfig;
import kotlin.jvm.internal.Intrinsics;

public final class AppProvidesModule {
    public static final AppProvidesModule INSTANCE = new AppProvidesModule();

    private AppProvidesModule() {
    }

    public final AppConfig provideAppConfig(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A fresh AppConfig is built on every call; any reuse depends on how the caller holds on
        // to it.
        return new AppConfig(context);
    }

    public final Resources provideResources(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        return resources;
    }

    public final SharedPreferences provideSharedPreferences(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "getDefaultSharedPreferences(...)");
        return defaultSharedPreferences;
    }
}
