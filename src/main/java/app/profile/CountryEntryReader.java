/*
 * Resolves the user's stored country id to its dictionary entry, giving the country selector its
 * starting value.
 */
package app.profile;

import app.form.FormCardView;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CountryEntryReader extends Lambda implements Function1 {
    final ProfileFragment fragment;

    CountryEntryReader(ProfileFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final Dictionary.Entry readCountryEntry(FormCardView.ValueItem it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The form item is only null-checked; the result depends solely on the user's country id
        // and the dictionary's countries lookup.
        return ProfileFragment.getDictionary(fragment).getCountries().get(ProfileFragment.getUser(fragment).getCountryId());
    }

    @Override
    public Object invoke(Object o) {
        return readCountryEntry((FormCardView.ValueItem) o);
    }
}
