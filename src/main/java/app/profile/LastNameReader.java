/*
 * Supplies a text field's initial value from the user's stored last name.
 */
package app.profile;

import app.form.FormCardView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LastNameReader extends Lambda implements Function1 {
    final ProfileFragment fragment;

    LastNameReader(ProfileFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final String readLastName(FormCardView.ValueItem it) {
        // The item argument is only null-checked, and a missing last name is returned as null.
        Intrinsics.checkNotNullParameter(it, "it");
        return ProfileFragment.getUser(fragment).getLastName();
    }

    @Override
    public Object invoke(Object o) {
        return readLastName((FormCardView.ValueItem) o);
    }
}
