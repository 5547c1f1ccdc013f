/*
 * Component contract that injects a BarcodeFragment; BaseHiltFragment casts its component to this
 * type.
 */
package app.barcode;

public interface Injector {
    void injectBarcodeFragment(BarcodeFragment barcodeFragment);
}
