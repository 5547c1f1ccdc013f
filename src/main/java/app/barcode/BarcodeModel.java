package app.barcode;

import android.view.View;

/**
 * A tap on a boarding pass barcode: the view showing it (the zoom origin) and the pass's barcode
 * data, which the barcode screen draws again at full size.
 */
public final class BarcodeModel {
    private final View view;
    private final String barcode;

    public BarcodeModel(View view, String barcode) {
        this.view = view;
        this.barcode = barcode;
    }

    public View getView() {
        return view;
    }

    /** The barcode data; the barcode screen is opened with it. */
    public String getTransitionName() {
        return barcode;
    }
}
