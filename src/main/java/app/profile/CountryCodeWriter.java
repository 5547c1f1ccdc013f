/*
 * Saves the chosen mobile country code into the pending user patch as an integer parsed from the
 * entry id.
 */
package app.profile;

import app.form.FormCardView;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;
import com.dalbedor.clubtimmisa.service.request.PatchUserBody;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CountryCodeWriter extends Lambda implements Function2 {
    final ProfileFragment fragment;

    CountryCodeWriter(ProfileFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    public final void writeCountryCode(FormCardView.TextFieldItem textField, Dictionary.Entry entry) {
        String id;
        Intrinsics.checkNotNullParameter(textField, "<anonymous parameter 0>");
        // Nothing is parsed or written when the fragment has no patch body.
        PatchUserBody patchBody = ProfileFragment.getPatchBody(fragment);
        if (patchBody != null) {
            Integer num = null;
            // A null entry or null id clears the code in the patch; otherwise the id must be
            // decimal digits, e.g. "45" becomes 45, and any other text makes parseInt throw
            // NumberFormatException.
            if (!(entry == null || (id = entry.getId()) == null)) {
                num = Integer.valueOf(Integer.parseInt(id));
            }
            patchBody.setPrimaryMobileCountryCode(num);
        }
    }

    @Override
    public Object invoke(Object o, Object o1) {
        writeCountryCode((FormCardView.TextFieldItem) o, (Dictionary.Entry) o1);
        return Unit.INSTANCE;
    }
}
