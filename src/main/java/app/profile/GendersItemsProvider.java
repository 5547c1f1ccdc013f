/*
 * Supplies the list of gender choices for a picker, taken from the genders section of the
 * fragment's dictionary on each call.
 */
package app.profile;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;

import java.util.List;

final class GendersItemsProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final ProfileFragment fragment;

    GendersItemsProvider(ProfileFragment profileFragment) {
        super(0);
        this.fragment = profileFragment;
    }

    @Override
    public final List invoke() {
        Dictionary dictionary;
        dictionary = this.fragment.dictionary;
        // Throws if the dictionary has not been assigned yet, so the list is never read from a
        // null dictionary.
        if (dictionary == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dictionary");
            dictionary = null;
        }
        return dictionary.getGenders().getItems();
    }
}
