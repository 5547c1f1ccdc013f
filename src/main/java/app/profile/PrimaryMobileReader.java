/*
 * Supplies a text field's initial value from the user's stored primary mobile number.
 */
package app.profile;

import app.form.FormCardView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PrimaryMobileReader extends Lambda implements Function1 {
    final ProfileFragment fragment;

    PrimaryMobileReader(ProfileFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final String readPrimaryMobile(FormCardView.ValueItem it) {
        // The item argument is only null-checked, and a missing number is returned as null.
        Intrinsics.checkNotNullParameter(it, "it");
        return ProfileFragment.getUser(fragment).getPrimaryMobileNumber();
    }

    @Override
    public Object invoke(Object o) {
        return readPrimaryMobile((FormCardView.ValueItem) o);
    }
}
