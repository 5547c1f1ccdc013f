/*
 * Looks up the dictionary entry for the user's primary mobile country code, so the code selector
 * starts on the user's current choice.
 */
package app.profile;

import app.form.FormCardView;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CountryCodeEntryReader extends Lambda implements Function1 {
    final ProfileFragment fragment;

    CountryCodeEntryReader(ProfileFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final Dictionary.Entry readCountryCodeEntry(FormCardView.ValueItem it) {
        Dictionary.Entry entry;
        Intrinsics.checkNotNullParameter(it, "it");
        Number primaryMobileCountryCode = ProfileFragment.getUser(fragment).getPrimaryMobileCountryCode();
        if (primaryMobileCountryCode != null) {
            // Country codes are keyed by their decimal text: a stored code of 45 becomes the key
            // "45". A user with no code gives null, and so does any code that the countryCodes
            // lookup returns nothing for.
            entry = ProfileFragment.getDictionary(fragment).getCountryCodes().get(String.valueOf(primaryMobileCountryCode.intValue()));
        } else {
            entry = null;
        }
        return entry;
    }

    @Override
    public Object invoke(Object o) {
        return readCountryCodeEntry((FormCardView.ValueItem) o);
    }
}
