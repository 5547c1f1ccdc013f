/*
 * Resolves the user's secondary mobile country code to its dictionary entry, so the selector can
 * show the current code.
 */
package app.profile;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;

import app.form.FormCardView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SecondaryMobileCodeLookup extends Lambda implements Function1 {
    final ProfileFragment profileFragment;

    SecondaryMobileCodeLookup(ProfileFragment profileFragment) {
        super(1);
        this.profileFragment = profileFragment;
    }

    public final Dictionary.Entry findSecondaryMobileCountryCode(FormCardView.ValueItem valueItem) {
        Intrinsics.checkNotNullParameter(valueItem, "it");
        Integer secondaryMobileCountryCode = ProfileFragment.getUser(this.profileFragment).getSecondaryMobileCountryCode();
        // A null code gives null. Otherwise the integer is written as decimal text and used as the
        // key into the dictionary's country codes, for example 44 is looked up as "44".
        return secondaryMobileCountryCode != null ? ProfileFragment.getDictionary(this.profileFragment).getCountryCodes().get(String.valueOf(secondaryMobileCountryCode.intValue())) : null;
    }

    @Override
    public Object invoke(Object obj) {
        return findSecondaryMobileCountryCode((FormCardView.ValueItem) obj);
    }
}
