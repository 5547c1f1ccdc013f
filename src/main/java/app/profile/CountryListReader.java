/*
 * Provides the dictionary's country entries as selector items, fetching them from the fragment
 * each time it is invoked rather than caching them.
 */
package app.profile;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CountryListReader extends Lambda implements Function0 {
    final ProfileFragment fragment;

    CountryListReader(ProfileFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final List invoke() {
        return ProfileFragment.getDictionary(fragment).getCountries().getItems();
    }
}
