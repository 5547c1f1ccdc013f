/*
 * A stateless singleton lambda that gives the display text of the password row. It ignores the
 * item and reads no user data.
 */
package app.profile;

import app.form.FormCardView;

final class MaskedPasswordProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * One shared INSTANCE is enough because the lambda captures nothing.
     */
    public static final MaskedPasswordProvider INSTANCE = new MaskedPasswordProvider();

    MaskedPasswordProvider() {
        super(1);
    }

    public final String invoke(FormCardView.ValueItem item) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "it");
        // The password itself is never shown, only a fixed mask
        return "••••••••";
    }

    @Override
    public Object invoke(Object o) {
        return invoke((FormCardView.ValueItem) o);
    }
}
