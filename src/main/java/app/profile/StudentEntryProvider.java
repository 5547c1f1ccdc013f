/*
 * Maps the user's student flag to a dictionary entry for display. The section comes from
 * ProfileFragment.getSection, and the lookup key is the string form of the flag.
 */
package app.profile;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;
import com.dalbedor.clubtimmisa.model.user.User;

import app.form.FormCardView;

final class StudentEntryProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final ProfileFragment fragment;

    StudentEntryProvider(ProfileFragment profileFragment) {
        super(1);
        this.fragment = profileFragment;
    }

    public final Dictionary.Entry invoke(FormCardView.ValueItem item) {
        Dictionary.Section section;
        User user;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "it");
        section = ProfileFragment.getSection(this.fragment);
        ProfileFragment fragment = this.fragment;
        user = fragment.user;
        if (user == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("user");
            user = null;
        }
        // String.valueOf gives "true" or "false" for a boolean, which are the same strings that
        // StudentSetter turns back into a Boolean.
        return section.get(String.valueOf(user.isStudent()));
    }

    @Override
    public Object invoke(Object o) {
        return invoke((FormCardView.ValueItem) o);
    }
}
