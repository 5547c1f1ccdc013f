/*
 * View binding for the barcode zoom layout. inflate builds the view tree, and bind looks up the
 * backdrop and image by ID and wraps them with the root, which must be a ConstraintLayout. The
 * one-argument inflate passes no parent and never attaches.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbedor.clubtimmisa.R;

/** Binding for R.layout.barcode_zoom: the barcode screen's backdrop and barcode image. */
public final class BarcodeZoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View barcodeBackdrop;

  @NonNull
  public final AppCompatImageView barcodeImage;

  private BarcodeZoomBinding(@NonNull ConstraintLayout rootView, @NonNull View barcodeBackdrop,
      @NonNull AppCompatImageView barcodeImage) {
    this.rootView = rootView;
    this.barcodeBackdrop = barcodeBackdrop;
    this.barcodeImage = barcodeImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarcodeZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarcodeZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the addView below alone decides attachment; with attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.barcode_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarcodeZoomBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a failed lookup it holds the ID of the missing
    // view, and the exception names that one.
    int id = R.id.barcodeBackdrop;
    View barcodeBackdrop = ViewBindings.findChildViewById(rootView, id);
    if (barcodeBackdrop != null) {
      id = R.id.barcodeImage;
      AppCompatImageView barcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (barcodeImage != null) {
        // The cast throws ClassCastException if the root is not a ConstraintLayout.
        return new BarcodeZoomBinding((ConstraintLayout) rootView, barcodeBackdrop, barcodeImage);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
