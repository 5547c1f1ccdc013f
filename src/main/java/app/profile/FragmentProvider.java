package app.profile;

import androidx.fragment.app.Fragment;

import k5.a_2;

/**
 * Zero-argument supplier of the fragment given at construction, used for view model lookup.
 */
public final class FragmentProvider extends l5.m_2 implements a_2 {
    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }

    final Fragment fragment;
}
