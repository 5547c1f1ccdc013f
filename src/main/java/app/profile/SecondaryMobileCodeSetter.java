/*
 * Stores the chosen country code in the fragment's PatchUserBody as an Integer parsed from the
 * entry id. Without a patch body, nothing is written.
 */
package app.profile;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;
import com.dalbedor.clubtimmisa.service.request.PatchUserBody;

import app.form.FormCardView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SecondaryMobileCodeSetter extends Lambda implements Function2 {
    final ProfileFragment profileFragment;

    SecondaryMobileCodeSetter(ProfileFragment profileFragment) {
        super(2);
        this.profileFragment = profileFragment;
    }

    public final void applySecondaryMobileCountryCode(FormCardView.TextFieldItem textFieldItem, Dictionary.Entry entry) {
        Integer num;
        String id;
        Intrinsics.checkNotNullParameter(textFieldItem, "<anonymous parameter 0>");
        PatchUserBody patchBody = ProfileFragment.getPatchBody(this.profileFragment);
        if (patchBody != null) {
            // No entry, or a null id, clears the code to null. An id such as "49" becomes 49,
            // while an id that is not a decimal integer makes Integer.parseInt throw
            // NumberFormatException, which this method does not catch.
            if (entry == null || (id = entry.getId()) == null) {
                num = null;
            } else {
                num = Integer.valueOf(Integer.parseInt(id));
            }
            patchBody.setSecondaryMobileCountryCode(num);
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        applySecondaryMobileCountryCode((FormCardView.TextFieldItem) obj, (Dictionary.Entry) obj2);
        return Unit.INSTANCE;
    }
}
