package app.profile;

import X4.s_2;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;
import com.dalbedor.clubtimmisa.service.request.PatchUserBody;

import app.form.FormCardView;

final class GenderSetter extends l5.m_2 implements k5.p_2 {
    final ProfileFragment fragment;

    GenderSetter(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
        super(2);
    }

    public final void invoke(FormCardView.TextFieldItem textFieldItem, Dictionary.Entry entry) {
        PatchUserBody patchUserBody;
        l5.l_2.f(textFieldItem, "<anonymous parameter 0>");
        patchUserBody = this.fragment.patchBody;
        if (patchUserBody != null) {
            // Stores the entry id, not the entry; a cleared choice or an entry without an id sends
            // null. A null patchBody drops the change.
            patchUserBody.setGender(entry != null ? entry.getId() : null);
        }
    }

    @Override
    public Object f(Object o, Object o1) {
        invoke((FormCardView.TextFieldItem) o, (Dictionary.Entry) o1);
        return s_2.a;
    }
}
