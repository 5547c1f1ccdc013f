/*
 * Copies a birthday chosen in a text field into the fragment's pending patch body. The field
 * itself is ignored beyond its null check, and the generic invoke returns Unit for Kotlin callers.
 */
package app.profile;

import kotlin.Unit;

import com.dalbedor.clubtimmisa.service.request.PatchUserBody;

import app.form.FormCardView;

import org.joda.time.LocalDate;

final class BirthDaySetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    final ProfileFragment fragment;

    BirthDaySetter(ProfileFragment profileFragment) {
        super(2);
        this.fragment = profileFragment;
    }

    public final void invoke(FormCardView.TextFieldItem textFieldItem, LocalDate localDate) {
        PatchUserBody patchUserBody;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textFieldItem, "<anonymous parameter 0>");
        patchUserBody = this.fragment.patchBody;
        // When no patch body exists the edit is dropped without error. A null date is passed
        // through and stored as is.
        if (patchUserBody != null) {
            patchUserBody.setBirthDay(localDate);
        }
    }

    @Override
    public Object invoke(Object o, Object o1) {
        invoke((FormCardView.TextFieldItem) o, (LocalDate) o1);
        return Unit.INSTANCE;
    }
}
