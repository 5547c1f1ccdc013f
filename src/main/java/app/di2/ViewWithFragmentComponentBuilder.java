package app.di2;

import android.view.View;

/** Hilt's builder for views inside fragments, building the app's component. */
public interface ViewWithFragmentComponentBuilder
        extends dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {
    @Override
    ViewWithFragmentComponentBuilder view(View view);

    @Override
    AppViewWithFragmentComponent build();
}
