package app.profile;

import X4.s_2;

final class ReloadHandler extends l5.m_2 implements k5.l_2 {
    final ProfileFragment fragment;

    ReloadHandler(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
        super(1);
    }

    /**
     * The unit argument carries no data; each call just re-runs the fragment's open transition
     * handling.
     */
    public final void invoke(s_2 unit) {
        l5.l_2.f(unit, "it");
        ProfileFragment.handleOpenTransition(this.fragment);
    }

    @Override
    public Object invoke(Object o) {
        invoke((s_2) o);
        return s_2.a;
    }
}
