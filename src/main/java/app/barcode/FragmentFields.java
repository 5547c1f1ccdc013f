package app.barcode;

import app.dialog.DialogPresenter;
import app.codes.BarcodeGenerator;

/**
 * Static setters that write BarcodeFragment's scanner and controller fields directly.
 */
public abstract class FragmentFields {
    public static void setScanner(BarcodeFragment fragment, BarcodeGenerator generator) {
        fragment.scanner = generator;
    }
    public static void setController(BarcodeFragment fragment, DialogPresenter presenter) {
        fragment.controller = presenter;
    }
}
