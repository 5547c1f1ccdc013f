package app.theme;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** Puts the reader's forced locale on a context. */
public final class LocaleWrapper {

    private LocaleWrapper() {
    }

    /**
     * Sets the locale on the context's resources and returns a context configured with it.
     */
    @SuppressWarnings("deprecation")
    public static Context wrap(Context context, Locale locale) {
        if (context == null || locale == null) {
            return context;
        }
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }
}
