/*
 * Configures an alert dialog for a failure. The message is the throwable's localized message, or
 * the default error message when that is null, and a single OK button is added.
 * LoginActivity.onFailure hands it to showAlertDialog.
 */
package com.dalbedor.clubtimmisa.app.activity;

import app.dialog.AlertDialogBuilder;
import app.dialog.DialogButtonsKt;
import app.extensions.StringResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ErrorAlert extends Lambda implements Function1 {
    final Throwable $error;

    public final void configureErrorAlert(AlertDialogBuilder alert) {
        Intrinsics.checkNotNullParameter(alert, "$this$alert");
        String localizedMessage = this.$error.getLocalizedMessage();
        if (localizedMessage == null) {
            localizedMessage = StringResources.getDefaultErrorMessage();
        }
        alert.setMessage(localizedMessage);
        DialogButtonsKt.addOkButton(alert);
    }

    @Override
    public Object invoke(Object o) {
        // The argument is cast to AlertDialogBuilder, so only a builder may be passed.
        configureErrorAlert((AlertDialogBuilder) o);
        return Unit.INSTANCE;
    }

    ErrorAlert(Throwable th) {
        super(1);
        this.$error = th;
    }
}
