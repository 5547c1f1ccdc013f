package app.profile;

import X4.s_2;

import android.widget.TextView;

import app.form.FormCardView;
import app.text.work.WorkOn;

final class TranslationsUpdateHandler extends l5.m_2 implements k5.l_2 {
    final ProfileFragment fragment;

    TranslationsUpdateHandler(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
        super(1);
    }

    /**
     * Reapplies the clickable email link to the footnote's text view each time it is called.
     */
    public final void invoke(FormCardView.FormItem bindFootnoteView) {
        TextView textView;
        l5.l_2.f(bindFootnoteView, "$this$onTranslationsUpdated");
        FormCardView.TextSpec textSpec = bindFootnoteView.getTextSpec();
        // An item without a text spec or text view has no footnote to decorate, so it is left
        // alone.
        if (textSpec == null || (textView = textSpec.getTextView()) == null) {
            return;
        }
        ProfileFragment fragment = this.fragment;
        WorkOn.TEXT.applyTo(textView, new WorkOnBuilder(fragment, textView));
    }

    @Override
    public Object invoke(Object o) {
        invoke((FormCardView.FormItem) o);
        return s_2.a;
    }
}
