package app.profile;

import X4.s_2;

import com.dalbedor.clubtimmisa.service.request.PatchUserBody;

import app.form.FormCardView;

final class JobTitleSetter extends l5.m_2 implements k5.p_2 {
    final ProfileFragment fragment;

    JobTitleSetter(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
        super(2);
    }

    /**
     * Writes the edited title into the pending patch body; when there is no patch body the edit is
     * discarded without error.
     */
    public final void invoke(FormCardView.TextFieldItem textFieldItem, String str) {
        PatchUserBody patchUserBody;
        l5.l_2.f(textFieldItem, "<anonymous parameter 0>");
        patchUserBody = this.fragment.patchBody;
        if (patchUserBody != null) {
            patchUserBody.setJobTitle(str);
        }
    }

    @Override
    public Object f(Object o, Object o1) {
        invoke((FormCardView.TextFieldItem) o, (String) o1);
        return s_2.a;
    }
}
