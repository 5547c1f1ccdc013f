/*
 * Returns the items of the section that ProfileFragment.getSection gives for the held fragment,
 * fetching them anew at each call instead of caching them.
 */
package app.profile;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FearOfFlyingItemsProvider extends Lambda implements Function0 {
    final ProfileFragment profileFragment;

    FearOfFlyingItemsProvider(ProfileFragment profileFragment) {
        super(0);
        this.profileFragment = profileFragment;
    }

    @Override
    public final List<Dictionary.Entry> invoke() {
        return ProfileFragment.getSection(this.profileFragment).getItems();
    }
}
