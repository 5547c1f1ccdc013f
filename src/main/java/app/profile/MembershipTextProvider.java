/*
 * Returns the current user's membership as display text for a form value item, with a placeholder
 * when the user has none.
 */
package app.profile;

import com.dalbedor.clubtimmisa.model.user.User;

import app.form.FormCardView;

final class MembershipTextProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final ProfileFragment fragment;

    MembershipTextProvider(ProfileFragment profileFragment) {
        super(1);
        this.fragment = profileFragment;
    }

    public final String invoke(FormCardView.ValueItem item) {
        User user;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "it");
        ProfileFragment fragment = this.fragment;
        user = fragment.user;
        // Throws UninitializedPropertyAccessException if the user field is unassigned.
        if (user == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("user");
            user = null;
        }
        String membership = user.getMembership();
        // A null membership shows as "?", so the field never ends up with null text. An empty
        // string is not replaced.
        if (membership == null) {
            membership = "?";
        }
        return membership;
    }

    @Override
    public Object invoke(Object o) {
        return invoke((FormCardView.ValueItem) o);
    }
}
