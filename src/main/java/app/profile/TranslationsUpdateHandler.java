/*
 * Runs when a form item's translations are updated. It takes the item's footnote text view and
 * hands it to SchematicWorker with WorkOnBuilder, which leads on to styling the email link and
 * making it clickable.
 */
package app.profile;

import kotlin.Unit;

import android.widget.TextView;

import app.form.FormCardView;
import schematic.SchematicWorker;

final class TranslationsUpdateHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final ProfileFragment fragment;

    TranslationsUpdateHandler(ProfileFragment profileFragment) {
        super(1);
        this.fragment = profileFragment;
    }

    public final void invoke(FormCardView.FormItem bindFootnoteView) {
        TextView textView;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bindFootnoteView, "$this$onTranslationsUpdated");
        FormCardView.TextSpec textSpec = bindFootnoteView.getTextSpec();
        // Items without a text spec, or without a bound text view, are skipped, so no work is
        // started before the view exists.
        if (textSpec == null || (textView = textSpec.getTextView()) == null) {
            return;
        }
        ProfileFragment fragment = this.fragment;
        SchematicWorker.Companion.workOn(textView, new WorkOnBuilder(fragment, textView));
    }

    @Override
    public Object invoke(Object o) {
        invoke((FormCardView.FormItem) o);
        return Unit.INSTANCE;
    }
}
