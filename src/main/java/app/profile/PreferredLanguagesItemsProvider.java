/*
 * Returns the preferred-language entries from the fragment's dictionary as the selector's options,
 * fetching them through ProfileFragment.getDictionary at each call.
 */
package app.profile;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PreferredLanguagesItemsProvider extends Lambda implements Function0 {
    final ProfileFragment profileFragment;

    PreferredLanguagesItemsProvider(ProfileFragment profileFragment) {
        super(0);
        this.profileFragment = profileFragment;
    }

    @Override
    public final List<Dictionary.Entry> invoke() {
        return ProfileFragment.getDictionary(this.profileFragment).getPreferredLanguages().getItems();
    }
}
