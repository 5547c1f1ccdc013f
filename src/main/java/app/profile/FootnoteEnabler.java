/*
 * A shared stateless lambda that marks a form item's footnote text spec as shown; the singleton
 * INSTANCE can be reused because it holds no fields.
 */
package app.profile;

import kotlin.Unit;

import app.form.FormCardView;

final class FootnoteEnabler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final FootnoteEnabler INSTANCE = new FootnoteEnabler();

    FootnoteEnabler() {
        super(1);
    }

    public final void invoke(FormCardView.TextSpec textSpec) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textSpec, "$this$footnote");
        // Only visibility changes here; the spec's text is left untouched.
        textSpec.setShown(true);
    }

    @Override
    public Object invoke(Object o) {
        invoke((FormCardView.TextSpec) o);
        return Unit.INSTANCE;
    }
}
