/*
 * Supplies the country code entries from the fragment's dictionary as an option list, fetching
 * them through ProfileFragment.getDictionary anew at each call rather than holding them.
 */
package app.profile;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CountryCodeItemsProvider extends Lambda implements Function0 {
    final ProfileFragment profileFragment;

    CountryCodeItemsProvider(ProfileFragment profileFragment) {
        super(0);
        this.profileFragment = profileFragment;
    }

    @Override
    public final List<Dictionary.Entry> invoke() {
        return ProfileFragment.getDictionary(this.profileFragment).getCountryCodes().getItems();
    }
}
