/*
 * Applies a chosen language in two places. It puts the entry id into the patch body when one
 * exists, and it records on the fragment a pending language code derived from that id through
 * Dictionary.Companion.idToLanguageCode.
 */
package app.profile;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;
import com.dalbedor.clubtimmisa.service.request.PatchUserBody;

import app.form.FormCardView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PreferredLanguageSetter extends Lambda implements Function2 {
    final ProfileFragment profileFragment;

    PreferredLanguageSetter(ProfileFragment profileFragment) {
        super(2);
        this.profileFragment = profileFragment;
    }

    public final void applyPreferredLanguage(FormCardView.TextFieldItem textFieldItem, Dictionary.Entry entry) {
        Intrinsics.checkNotNullParameter(textFieldItem, "<anonymous parameter 0>");
        // A null selection leaves both the patch body and the pending language as they were,
        // whereas the other setters write null.
        if (entry != null) {
            ProfileFragment profileFragment = this.profileFragment;
            PatchUserBody patchBody = ProfileFragment.getPatchBody(profileFragment);
            if (patchBody != null) {
                patchBody.setPreferredLanguage(entry.getId());
            }
            // This runs even when there is no patch body, so the pending language can change
            // without a matching patch field.
            ProfileFragment.setPendingLanguage(profileFragment, Dictionary.Companion.idToLanguageCode(entry.getId()));
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        applyPreferredLanguage((FormCardView.TextFieldItem) obj, (Dictionary.Entry) obj2);
        return Unit.INSTANCE;
    }
}
