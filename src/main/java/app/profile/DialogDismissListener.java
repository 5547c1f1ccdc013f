/*
 * Dismiss callback that takes the dialog, checks that it is not null, and does nothing else, so
 * closing the dialog causes no further effect here. It is shared through INSTANCE because it holds
 * no state.
 */
package app.profile;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DialogDismissListener extends Lambda implements Function1 {
    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    DialogDismissListener() {
        super(1);
    }

    public final void onDialogDismissed(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "it");
    }

    @Override
    public Object invoke(Object obj) {
        onDialogDismissed((DialogInterface) obj);
        return Unit.INSTANCE;
    }
}
