/*
 * Supplies a text field's initial value from the user's stored secondary mobile number.
 */
package app.profile;

import app.form.FormCardView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SecondaryMobileReader extends Lambda implements Function1 {
    final ProfileFragment fragment;

    SecondaryMobileReader(ProfileFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final String readSecondaryMobile(FormCardView.ValueItem it) {
        // The item argument is only null-checked, and a missing number is returned as null.
        Intrinsics.checkNotNullParameter(it, "it");
        return ProfileFragment.getUser(fragment).getSecondaryMobileNumber();
    }

    @Override
    public Object invoke(Object o) {
        return readSecondaryMobile((FormCardView.ValueItem) o);
    }
}
