/*
 * Static setters that write a BarcodeGenerator into a BarcodeFragment's scanner field and a
 * DialogController into its controller field.
 */
package app.barcode;

import app.dialog.DialogController;
import app.codes.BarcodeGenerator;

public abstract class FragmentFields {
    public static void setBarcodeGenerator(BarcodeFragment fragment, BarcodeGenerator generator) {
        fragment.scanner = generator;
    }
    public static void setDialogController(BarcodeFragment fragment, DialogController presenter) {
        fragment.controller = presenter;
    }
}
