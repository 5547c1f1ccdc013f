/*
 * Finds the entry to show for the user's marketing permission by turning the stored value into
 * text and looking it up in the fragment's section, for example a stored false under the key
 * "false". The ValueItem argument is only null-checked.
 */
package app.profile;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;

import app.form.FormCardView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PermissionMarketingLookup extends Lambda implements Function1 {
    final ProfileFragment profileFragment;

    PermissionMarketingLookup(ProfileFragment profileFragment) {
        super(1);
        this.profileFragment = profileFragment;
    }

    public final Dictionary.Entry findPermissionMarketing(FormCardView.ValueItem valueItem) {
        Intrinsics.checkNotNullParameter(valueItem, "it");
        return ProfileFragment.getSection(this.profileFragment).get(String.valueOf(ProfileFragment.getUser(this.profileFragment).getPermissionMarketing()));
    }

    @Override
    public Object invoke(Object obj) {
        return findPermissionMarketing((FormCardView.ValueItem) obj);
    }
}
