package app.barcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.os.BundleCompat;

import app.binding.BarcodeZoomBinding;
import app.codes.BarcodeGenerator;
import app.dialog.DialogController;

import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;

/**
 * The barcode of a boarding pass at full screen size, zoomed out of the barcode that was tapped
 * (TransitionHost.TransitionHelper.startBarcodeTransition). Arguments: "zoom_origin" (Rect, read by
 * BaseZoomFragment), "barcode" (the pass's barcode data) and optionally "image" (the tapped
 * barcode's bitmap, shown while the large one is drawn). A tap on the backdrop zooms back.
 */
public final class BarcodeFragment extends BaseHiltFragment<BarcodeZoomBinding> {
    /** Draws the barcode; set by the component (FragmentFields.setBarcodeGenerator). */
    BarcodeGenerator scanner;

    /** Shows a failure to draw the barcode; set by the component (FragmentFields.setDialogController). */
    DialogController controller;

    @Override
    protected BarcodeZoomBinding createBinding(LayoutInflater inflater) {
        return BarcodeZoomBinding.inflate(inflater);
    }

    @Override
    public View getBackdropView() {
        return getBinding().barcodeBackdrop;
    }

    @Override
    public View getZoomView() {
        return getBinding().barcodeImage;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = requireArguments();
        Bitmap image = BundleCompat.getParcelable(arguments, "image", Bitmap.class);
        if (image != null) {
            getBinding().barcodeImage.setImageBitmap(image);
        }
        String barcode = arguments.getString("barcode");
        // The large image is drawn at the screen's smaller side, the most the square view can take.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int size = Math.min(metrics.widthPixels, metrics.heightPixels);
        Disposable drawing = scanner.generate(barcode, size).subscribe(
                bitmap -> {
                    if (hasBinding()) {
                        getBinding().barcodeImage.setImageBitmap(bitmap);
                    }
                },
                error -> controller.onError(error));
        DisposableKt.plusAssign(getDisposables(), drawing);
    }
}
