/*
 * Returns the items of the section that ProfileFragment.getSection gives for the held fragment,
 * fetched anew at each call. It matches the fear-of-flying provider line for line.
 */
package app.profile;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PermissionMarketingItemsProvider extends Lambda implements Function0 {
    final ProfileFragment profileFragment;

    PermissionMarketingItemsProvider(ProfileFragment profileFragment) {
        super(0);
        this.profileFragment = profileFragment;
    }

    @Override
    public final List<Dictionary.Entry> invoke() {
        return ProfileFragment.getSection(this.profileFragment).getItems();
    }
}
