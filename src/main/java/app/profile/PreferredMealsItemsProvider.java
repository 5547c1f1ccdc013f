/*
 * Returns the meal entries from the fragment's dictionary as the option list. They are fetched
 * through ProfileFragment.getDictionary each time, so nothing but the fragment reference is held
 * between calls.
 */
package app.profile;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PreferredMealsItemsProvider extends Lambda implements Function0 {
    final ProfileFragment profileFragment;

    PreferredMealsItemsProvider(ProfileFragment profileFragment) {
        super(0);
        this.profileFragment = profileFragment;
    }

    @Override
    public final List<Dictionary.Entry> invoke() {
        return ProfileFragment.getDictionary(this.profileFragment).getPreferredMeals().getItems();
    }
}
