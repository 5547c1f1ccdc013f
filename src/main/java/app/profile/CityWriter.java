/*
 * Copies an edited city text into the fragment's pending user patch, the plain-text counterpart of
 * the entry-based city writer.
 */
package app.profile;

import app.form.FormCardView;

import com.dalbedor.clubtimmisa.service.request.PatchUserBody;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CityWriter extends Lambda implements Function2 {
    final ProfileFragment fragment;

    CityWriter(ProfileFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    /**
     * When the fragment has no patch body the edit is dropped; a null city is passed through,
     * clearing the city in the patch.
     */
    public final void writeCity(FormCardView.TextFieldItem textField, String city) {
        Intrinsics.checkNotNullParameter(textField, "<anonymous parameter 0>");
        PatchUserBody patchBody = ProfileFragment.getPatchBody(fragment);
        if (patchBody != null) {
            patchBody.setCity(city);
        }
    }

    @Override
    public Object invoke(Object o, Object o1) {
        writeCity((FormCardView.TextFieldItem) o, (String) o1);
        return Unit.INSTANCE;
    }
}
