package app.profile;

import app.form.FormCardView;

final class MaskedPasswordProvider extends l5.m_2 implements k5.l_2 {
    public static final MaskedPasswordProvider INSTANCE = new MaskedPasswordProvider();

    MaskedPasswordProvider() {
        super(1);
    }

    /**
     * Ignores the item entirely, so the mask's length says nothing about the real password's
     * length.
     */
    public final String invoke(FormCardView.ValueItem item) {
        l5.l_2.f(item, "it");
        // The password itself is never shown, only a fixed mask
        return "••••••••";
    }

    @Override
    public Object invoke(Object o) {
        return invoke((FormCardView.ValueItem) o);
    }
}
