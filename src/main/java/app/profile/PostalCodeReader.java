/*
 * Supplies the postal-code field's initial text straight from the fragment's user.
 */
package app.profile;

import app.form.FormCardView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PostalCodeReader extends Lambda implements Function1 {
    final ProfileFragment fragment;

    PostalCodeReader(ProfileFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final String readPostalCode(FormCardView.ValueItem it) {
        // The argument is used only for the null check; a user without a postal code yields null.
        Intrinsics.checkNotNullParameter(it, "it");
        return ProfileFragment.getUser(fragment).getPostalCode();
    }

    @Override
    public Object invoke(Object o) {
        return readPostalCode((FormCardView.ValueItem) o);
    }
}
