/*
 * Adds a positive button whose label comes from StringResources and whose click closes the dialog
 * through the shared DismissAction.
 */
package app.dialog;

import app.extensions.StringResources;

import kotlin.jvm.internal.Intrinsics;

public abstract class DialogButtonsKt {
    public static final void addOkButton(AlertDialogBuilder alertDialogBuilder) {
        Intrinsics.checkNotNullParameter(alertDialogBuilder, "<this>");
        alertDialogBuilder.setPositiveButton(StringResources.get(2131755073, 2131755072), DismissAction.INSTANCE);
    }
}
