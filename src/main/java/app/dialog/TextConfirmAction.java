/*
 * Positive-button action for showPrompt: when OK is pressed, it passes the EditText's current text
 * to onConfirm.
 */
package app.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TextConfirmAction extends Lambda implements Function1 {
    final Function1 onConfirm;
    final EditText text;

    TextConfirmAction(Function1 onConfirm, EditText editText) {
        super(1);
        this.onConfirm = onConfirm;
        this.text = editText;
    }

    @Override // Function1
    public /* bridge */ Object invoke(Object obj) {
        confirm((DialogInterface) obj);
        return Unit.INSTANCE;
    }

    /**
     * The text is read at click time, so whatever the user typed replaces the initial value. The
     * dialog argument is only checked for null.
     */
    public final void confirm(DialogInterface it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this.onConfirm.invoke(this.text.getText().toString());
    }
}
