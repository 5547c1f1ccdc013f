/*
 * Resolves the user's stored preferred-language id to its entry in the dictionary's
 * preferred-language list, so the selector can show the current choice.
 */
package app.profile;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;

import app.form.FormCardView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PreferredLanguageLookup extends Lambda implements Function1 {
    final ProfileFragment profileFragment;

    PreferredLanguageLookup(ProfileFragment profileFragment) {
        super(1);
        this.profileFragment = profileFragment;
    }

    public final Dictionary.Entry findPreferredLanguage(FormCardView.ValueItem valueItem) {
        Intrinsics.checkNotNullParameter(valueItem, "it");
        String preferredLanguage = ProfileFragment.getUser(this.profileFragment).getPreferredLanguage();
        // A user with no preferred language yields null without touching the dictionary. Otherwise
        // the stored id is the key for the lookup.
        return preferredLanguage != null ? ProfileFragment.getDictionary(this.profileFragment).getPreferredLanguages().get(preferredLanguage) : null;
    }

    @Override
    public Object invoke(Object obj) {
        return findPreferredLanguage((FormCardView.ValueItem) obj);
    }
}
