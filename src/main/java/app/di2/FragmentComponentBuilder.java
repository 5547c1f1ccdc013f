package app.di2;

import androidx.fragment.app.Fragment;

/** Hilt's fragment component builder, building the app's component. */
public interface FragmentComponentBuilder
        extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    @Override
    FragmentComponentBuilder fragment(Fragment fragment);

    @Override
    AppFragmentComponent build();
}
