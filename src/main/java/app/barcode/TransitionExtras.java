/*
 * Fills the arguments of an add transition for the barcode screen: it marks the transition
 * committed, stores a zoom origin built from the source view, stores the barcode string, and
 * stores the view's drawable as a bitmap when one exists. The typed invoke does the work, while
 * the generic invoke casts its argument and returns Unit so Kotlin callers can use the object as a
 * one-argument function.
 */
package app.barcode;

import android.graphics.Bitmap;
import android.view.View;

import app.extensions.ViewExtensions;

import com.dalbedor.clubtimmisa.app.fragment.base.BaseZoomFragment;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TransitionExtras extends Lambda implements Function1 {
    final View origin;
    final String barcode;

    TransitionExtras(View view, String str) {
        super(1);
        this.origin = view;
        this.barcode = str;
    }

    public final void invoke(FragmentContainer.AddTransition add) {
        Intrinsics.checkNotNullParameter(add, "$this$add");
        add.markCommitted();
        add.putParcelable2("zoom_origin", BaseZoomFragment.Companion.createZoomOrigin(this.origin));
        add.putString2("barcode", this.barcode);
        Bitmap bitmap = ViewExtensions.getDrawableBitmap(this.origin);
        if (bitmap != null) {
            add.putParcelable2("image", bitmap);
        }
    }

    @Override
    public Object invoke(Object o) {
        invoke((FragmentContainer.AddTransition) o);
        return Unit.INSTANCE;
    }
}
