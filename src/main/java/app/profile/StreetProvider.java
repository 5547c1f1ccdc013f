/*
 * Returns the current user's street as the text of a form value item, read from the fragment's
 * user on each call. The item is only null-checked.
 */
package app.profile;

import com.dalbedor.clubtimmisa.model.user.User;

import app.form.FormCardView;

final class StreetProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final ProfileFragment fragment;

    StreetProvider(ProfileFragment profileFragment) {
        super(1);
        this.fragment = profileFragment;
    }

    public final String invoke(FormCardView.ValueItem item) {
        User user;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "it");
        ProfileFragment fragment = this.fragment;
        user = fragment.user;
        // Throws UninitializedPropertyAccessException if the user is unassigned. A null street is
        // returned unchanged.
        if (user == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("user");
            user = null;
        }
        return user.getStreet();
    }

    @Override
    public Object invoke(Object o) {
        return invoke((FormCardView.ValueItem) o);
    }
}
