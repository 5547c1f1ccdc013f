package app.profile;

import X4.s_2;

import app.form.FormCardView;

/**
 * Stateless footnote setup shared as one INSTANCE; its only effect is forcing the footnote to be
 * shown.
 */
final class FootnoteEnabler extends l5.m_2 implements k5.l_2 {
    public static final FootnoteEnabler INSTANCE = new FootnoteEnabler();

    FootnoteEnabler() {
        super(1);
    }

    public final void invoke(FormCardView.TextSpec textSpec) {
        l5.l_2.f(textSpec, "$this$footnote");
        textSpec.setShown(true);
    }

    @Override
    public Object invoke(Object o) {
        invoke((FormCardView.TextSpec) o);
        return s_2.a;
    }
}
