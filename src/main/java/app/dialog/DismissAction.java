/*
 * Shared stateless callback that dismisses whatever dialog it is given; addOkButton uses it as the
 * OK action.
 */
package app.dialog;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DismissAction extends Lambda implements Function1 {
    public static final DismissAction INSTANCE = new DismissAction();

    DismissAction() {
        super(1);
    }

    @Override // Function1
    public /* bridge */ Object invoke(Object obj) {
        dismiss((DialogInterface) obj);
        return Unit.INSTANCE;
    }

    public final void dismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
    }
}
