/*
 * Looks up the entry for the user's preferred meal in the dictionary's meal list. The stored value
 * goes straight to get with no null check or conversion, whereas the language lookup skips the
 * lookup for a null value. The ValueItem is only null-checked.
 */
package app.profile;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;

import app.form.FormCardView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PreferredMealLookup extends Lambda implements Function1 {
    final ProfileFragment profileFragment;

    PreferredMealLookup(ProfileFragment profileFragment) {
        super(1);
        this.profileFragment = profileFragment;
    }

    public final Dictionary.Entry findPreferredMeal(FormCardView.ValueItem valueItem) {
        Intrinsics.checkNotNullParameter(valueItem, "it");
        return ProfileFragment.getDictionary(this.profileFragment).getPreferredMeals().get(ProfileFragment.getUser(this.profileFragment).getPreferredMeal());
    }

    @Override
    public Object invoke(Object obj) {
        return findPreferredMeal((FormCardView.ValueItem) obj);
    }
}
