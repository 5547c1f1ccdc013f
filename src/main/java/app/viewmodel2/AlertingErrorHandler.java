/*
 * Shows an error to the user as an alert dialog with the error's message and a single OK button,
 * unless the error is a CTError already marked handled.
 */
package app.viewmodel2;

import android.content.Context;

import com.dalbedor.clubtimmisa.service.error.CTError;

import app.dialog.AlertDialogBuilder;
import app.dialog.DialogButtonsKt;
import app.dialog.DialogExtensionsKt;
import app.extensions.StringResources;
import app.viewmodel.ErrorHandler;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class AlertingErrorHandler implements ErrorHandler {
    private final Context context;

    public AlertingErrorHandler(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public void onError(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "error");
        final Throwable shownError = error;
        // Any throwable that is not a CTError leaves ctError null, so the next check yields false
        // and the alert is shown for it.
        CTError ctError = error instanceof com.dalbedor.clubtimmisa.service.error.CTError ? (com.dalbedor.clubtimmisa.service.error.CTError)error : null;
        // A handled CTError produces no dialog and no other effect.
        if ((ctError != null ? ((CTError) ctError).getHandled() : false)) {
        } else {
            DialogExtensionsKt.showAlertDialog(this.context, new Function1() {
                @Override
                public Object invoke(Object o) {
                    AlertDialogBuilder $this$showAlertDialog = (AlertDialogBuilder)o;
                    String message = shownError.getLocalizedMessage();
                    // A null localized message is replaced by the default text from
                    // StringResources.
                    $this$showAlertDialog.setMessage(message == null ? StringResources.getDefaultMessage() : message);
                    DialogButtonsKt.addOkButton($this$showAlertDialog);
                    return Unit.INSTANCE;
                }
            });
        }
    }
}
