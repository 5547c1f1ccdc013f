/*
 * Converts the has-children entry picked in a text field back into a Boolean on the fragment's
 * pending patch body. Nothing happens when the patch body is null.
 */
package app.profile;

import kotlin.Unit;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;
import com.dalbedor.clubtimmisa.service.request.PatchUserBody;

import app.form.FormCardView;

final class HasChildrenSetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    final ProfileFragment fragment;

    HasChildrenSetter(ProfileFragment profileFragment) {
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
            // reads the id without regard to case: "true" or "TRUE" gives true, and any other id,
            // such as "yes", gives false.
            if (entry == null || (id = entry.getId()) == null) {
                valueOf = null;
            } else {
                valueOf = Boolean.valueOf(Boolean.parseBoolean(id));
            }
            patchUserBody.setHasChildren(valueOf);
        }
    }

    @Override
    public Object invoke(Object o, Object o1) {
        invoke((FormCardView.TextFieldItem) o, (Dictionary.Entry) o1);
        return Unit.INSTANCE;
    }
}
