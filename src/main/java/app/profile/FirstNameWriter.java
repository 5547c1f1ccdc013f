/*
 * Copies an edited name into the pending user patch through setName, like the other plain-text
 * profile writers.
 */
package app.profile;

import app.form.FormCardView;

import com.dalbedor.clubtimmisa.service.request.PatchUserBody;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FirstNameWriter extends Lambda implements Function2 {
    final ProfileFragment fragment;

    FirstNameWriter(ProfileFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    /**
     * The first argument is only null-checked; the edit is lost if the fragment has no patch body,
     * and a null name is written through as null.
     */
    public final void writeFirstName(FormCardView.TextFieldItem textField, String name) {
        Intrinsics.checkNotNullParameter(textField, "<anonymous parameter 0>");
        PatchUserBody patchBody = ProfileFragment.getPatchBody(fragment);
        if (patchBody != null) {
            patchBody.setName(name);
        }
    }

    @Override
    public Object invoke(Object o, Object o1) {
        writeFirstName((FormCardView.TextFieldItem) o, (String) o1);
        return Unit.INSTANCE;
    }
}
