package app.profile;

import com.dalbedor.clubtimmisa.model.user.User;

import app.form.FormCardView;

final class JobTitleProvider extends l5.m_2 implements k5.l_2 {
    final ProfileFragment fragment;

    JobTitleProvider(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
        super(1);
    }

    /**
     * Reads the job title from the fragment's current user on every call, so the field shows
     * whichever user is loaded at that moment.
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
        return user.getJobTitle();
    }

    @Override
    public Object invoke(Object o) {
        return invoke((FormCardView.ValueItem) o);
    }
}
