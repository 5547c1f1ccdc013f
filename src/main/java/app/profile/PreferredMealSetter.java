/*
 * Stores the selected meal's id in the fragment's PatchUserBody, and writes null when the
 * selection is cleared. If the fragment has no patch body, the selection is not recorded anywhere.
 * The id is passed on as text, without the parsing that the Boolean and Integer setters do.
 */
package app.profile;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;
import com.dalbedor.clubtimmisa.service.request.PatchUserBody;

import app.form.FormCardView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PreferredMealSetter extends Lambda implements Function2 {
    final ProfileFragment profileFragment;

    PreferredMealSetter(ProfileFragment profileFragment) {
        super(2);
        this.profileFragment = profileFragment;
    }

    public final void applyPreferredMeal(FormCardView.TextFieldItem textFieldItem, Dictionary.Entry entry) {
        Intrinsics.checkNotNullParameter(textFieldItem, "<anonymous parameter 0>");
        PatchUserBody patchBody = ProfileFragment.getPatchBody(this.profileFragment);
        if (patchBody != null) {
            patchBody.setPreferredMeal(entry != null ? entry.getId() : null);
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        applyPreferredMeal((FormCardView.TextFieldItem) obj, (Dictionary.Entry) obj2);
        return Unit.INSTANCE;
    }
}
