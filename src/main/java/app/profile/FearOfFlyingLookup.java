/*
 * Finds the entry to show as the current fear-of-flying value by turning the user's stored value
 * into text and looking up that key in the fragment's section. The ValueItem argument is only
 * null-checked.
 */
package app.profile;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;

import app.form.FormCardView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FearOfFlyingLookup extends Lambda implements Function1 {
    final ProfileFragment profileFragment;

    FearOfFlyingLookup(ProfileFragment profileFragment) {
        super(1);
        this.profileFragment = profileFragment;
    }

    public final Dictionary.Entry findFearOfFlying(FormCardView.ValueItem valueItem) {
        Intrinsics.checkNotNullParameter(valueItem, "it");
        // Example: a stored true is looked up under the key "true".
        return ProfileFragment.getSection(this.profileFragment).get(String.valueOf(ProfileFragment.getUser(this.profileFragment).getFearOfFlying()));
    }

    @Override
    public Object invoke(Object obj) {
        return findFearOfFlying((FormCardView.ValueItem) obj);
    }
}
