/*
 * Writes the street typed into a text field onto the fragment's pending patch body. The field
 * object is not used beyond its null check.
 */
package app.profile;

import kotlin.Unit;

import com.dalbedor.clubtimmisa.service.request.PatchUserBody;

import app.form.FormCardView;

final class StreetSetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    final ProfileFragment fragment;

    StreetSetter(ProfileFragment profileFragment) {
        super(2);
        this.fragment = profileFragment;
    }

    public final void invoke(FormCardView.TextFieldItem textFieldItem, String str) {
        PatchUserBody patchUserBody;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textFieldItem, "<anonymous parameter 0>");
        patchUserBody = this.fragment.patchBody;
        // Without a patch body the input is discarded. A null or empty string is stored as given,
        // with no trimming or validation here.
        if (patchUserBody != null) {
            patchUserBody.setStreet(str);
        }
    }

    @Override
    public Object invoke(Object o, Object o1) {
        invoke((FormCardView.TextFieldItem) o, (String) o1);
        return Unit.INSTANCE;
    }
}
