package app.di2;

import android.app.Activity;

/** Hilt's activity component builder, building the app's component. */
public interface ActivityComponentBuilder
        extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    @Override
    ActivityComponentBuilder activity(Activity activity);

    @Override
    AppActivityComponent build();
}
