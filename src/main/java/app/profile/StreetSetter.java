package app.profile;

import X4.s_2;

import com.dalbedor.clubtimmisa.service.request.PatchUserBody;

import app.form.FormCardView;

final class StreetSetter extends l5.m_2 implements k5.p_2 {
    final ProfileFragment fragment;

    StreetSetter(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
        super(2);
    }

    /**
     * Only the new text matters; the field item is ignored. Edits made while patchBody is null are
     * dropped, not kept for later.
     */
    public final void invoke(FormCardView.TextFieldItem textFieldItem, String str) {
        PatchUserBody patchUserBody;
        l5.l_2.f(textFieldItem, "<anonymous parameter 0>");
        patchUserBody = this.fragment.patchBody;
        if (patchUserBody != null) {
            patchUserBody.setStreet(str);
        }
    }

    @Override
    public Object f(Object o, Object o1) {
        invoke((FormCardView.TextFieldItem) o, (String) o1);
        return s_2.a;
    }
}
