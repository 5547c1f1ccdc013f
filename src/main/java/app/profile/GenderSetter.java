/*
 * Stores the id of the gender entry picked in a text field into the fragment's pending patch body,
 * or does nothing when no patch body exists.
 */
package app.profile;

import kotlin.Unit;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;
import com.dalbedor.clubtimmisa.service.request.PatchUserBody;

import app.form.FormCardView;

final class GenderSetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    final ProfileFragment fragment;

    GenderSetter(ProfileFragment profileFragment) {
        super(2);
        this.fragment = profileFragment;
    }

    public final void invoke(FormCardView.TextFieldItem textFieldItem, Dictionary.Entry entry) {
        PatchUserBody patchUserBody;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textFieldItem, "<anonymous parameter 0>");
        patchUserBody = this.fragment.patchBody;
        if (patchUserBody != null) {
            // Clearing the selection, which passes a null entry, writes a null gender rather than
            // keeping the previous value. Otherwise only the entry's id is stored.
            patchUserBody.setGender(entry != null ? entry.getId() : null);
        }
    }

    @Override
    public Object invoke(Object o, Object o1) {
        invoke((FormCardView.TextFieldItem) o, (Dictionary.Entry) o1);
        return Unit.INSTANCE;
    }
}
