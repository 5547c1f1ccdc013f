/*
 * Supplies the current birthday for a form value item by reading the user held on the given
 * ProfileFragment. The item argument is only null-checked and is otherwise unused.
 */
package app.profile;

import com.dalbedor.clubtimmisa.model.user.User;

import app.form.FormCardView;

import org.joda.time.LocalDate;

final class BirthDayProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final ProfileFragment fragment;

    BirthDayProvider(ProfileFragment profileFragment) {
        super(1);
        this.fragment = profileFragment;
    }

    public final LocalDate invoke(FormCardView.ValueItem item) {
        User user;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "it");
        ProfileFragment fragment = this.fragment;
        user = fragment.user;
        // If the fragment's user has not been assigned yet, this throws
        // UninitializedPropertyAccessException naming "user", so getBirthDay is never reached with
        // a null user.
        if (user == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("user");
            user = null;
        }
        return user.getBirthDay();
    }

    @Override
    public Object invoke(Object o) {
        return invoke((FormCardView.ValueItem) o);
    }
}
