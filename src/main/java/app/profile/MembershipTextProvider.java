package app.profile;

import com.dalbedor.clubtimmisa.model.user.User;

import app.form.FormCardView;

final class MembershipTextProvider extends l5.m_2 implements k5.l_2 {
    final ProfileFragment fragment;

    MembershipTextProvider(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
        super(1);
    }

    /**
     * Reads the fragment's user on every call, so the row follows later user updates.
     */
    public final String invoke(FormCardView.ValueItem item) {
        User user;
        l5.l_2.f(item, "it");
        ProfileFragment fragment = this.fragment;
        user = fragment.user;
        if (user == null) {
            l5.l_2.w("user");
            user = null;
        }
        String membership = user.getMembership();
        // A missing membership shows as "?" so the row never renders blank.
        if (membership == null) {
            membership = "?";
        }
        return membership;
    }

    @Override
    public Object invoke(Object o) {
        return invoke((FormCardView.ValueItem) o);
    }
}
