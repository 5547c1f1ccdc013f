/*
 * Writes the selected fear-of-flying answer into the fragment's pending PatchUserBody when the
 * selection changes. The text field argument is required to be non-null but is not read. If the
 * fragment has no patch body, the selection is dropped.
 */
package app.profile;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;
import com.dalbedor.clubtimmisa.service.request.PatchUserBody;

import app.form.FormCardView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FearOfFlyingSetter extends Lambda implements Function2 {
    final ProfileFragment profileFragment;

    FearOfFlyingSetter(ProfileFragment profileFragment) {
        super(2);
        this.profileFragment = profileFragment;
    }

    public final void applyFearOfFlying(FormCardView.TextFieldItem textFieldItem, Dictionary.Entry entry) {
        Boolean bool;
        String id;
        Intrinsics.checkNotNullParameter(textFieldItem, "<anonymous parameter 0>");
        PatchUserBody patchBody = ProfileFragment.getPatchBody(this.profileFragment);
        if (patchBody != null) {
            // A missing entry, or an entry with no id, clears the field to null. Any other id is
            // parsed with Boolean.parseBoolean, which gives true only for "true" in any letter
            // case, so an id such as "1" becomes false.
            if (entry == null || (id = entry.getId()) == null) {
                bool = null;
            } else {
                bool = Boolean.valueOf(Boolean.parseBoolean(id));
            }
            patchBody.setFearOfFlying(bool);
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        applyFearOfFlying((FormCardView.TextFieldItem) obj, (Dictionary.Entry) obj2);
        return Unit.INSTANCE;
    }
}
