/*
 * Converts the student entry picked in a text field back into a Boolean on the fragment's pending
 * patch body. Nothing happens when the patch body is null.
 */
package app.profile;

import kotlin.Unit;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;
import com.dalbedor.clubtimmisa.service.request.PatchUserBody;

import app.form.FormCardView;

final class StudentSetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    final ProfileFragment fragment;

    StudentSetter(ProfileFragment profileFragment) {
        super(2);
        this.fragment = profileFragment;
    }

    public final void invoke(FormCardView.TextFieldItem textFieldItem, Dictionary.Entry entry) {
        PatchUserBody patchUserBody;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textFieldItem, "<anonymous parameter 0>");
        patchUserBody = this.fragment.patchBody;
        if (patchUserBody != null) {
            String id;
            Boolean valueOf;
            // A null entry or a null id clears the field to null. Otherwise Boolean.parseBoolean
            // reads the id without regard to case: "true" or "True" gives true, and any other id,
            // such as "1", gives false.
            if (entry == null || (id = entry.getId()) == null) {
                valueOf = null;
            } else {
                valueOf = Boolean.valueOf(Boolean.parseBoolean(id));
            }
            patchUserBody.setStudent(valueOf);
        }
    }

    @Override
    public Object invoke(Object o, Object o1) {
        invoke((FormCardView.TextFieldItem) o, (Dictionary.Entry) o1);
        return Unit.INSTANCE;
    }
}
