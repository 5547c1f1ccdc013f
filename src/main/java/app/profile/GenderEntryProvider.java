/*
 * Looks up the dictionary entry that matches the user's stored gender so a form value item can
 * display it. Both the fragment's dictionary and its user must be assigned first; a missing one
 * throws UninitializedPropertyAccessException with its property name.
 */
package app.profile;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;
import com.dalbedor.clubtimmisa.model.user.User;

import app.form.FormCardView;

final class GenderEntryProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final ProfileFragment fragment;

    GenderEntryProvider(ProfileFragment profileFragment) {
        super(1);
        this.fragment = profileFragment;
    }

    public final Dictionary.Entry invoke(FormCardView.ValueItem item) {
        User user;
        Dictionary dictionary;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "it");
        ProfileFragment fragment = this.fragment;
        dictionary = fragment.dictionary;
        User user2 = null;
        // The dictionary is checked before the user, so when both are missing the error names
        // "dictionary".
        if (dictionary == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dictionary");
            dictionary = null;
        }
        Dictionary.Section genders = dictionary.getGenders();
        user = fragment.user;
        if (user == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("user");
        } else {
            user2 = user;
        }
        // The user's gender value is the lookup key into the genders section.
        return genders.get(user2.getGender());
    }

    @Override
    public Object invoke(Object o) {
        return invoke((FormCardView.ValueItem) o);
    }
}
