/*
 * Supplies the CreationExtras used when the flights view model is created. A given producer's
 * extras are used when that producer exists and returns non-null; otherwise the host activity's
 * default extras are used.
 */
package app.flights;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FlightsCreationExtrasProvider extends Lambda implements Function0 {

    final Function0 extrasProducer;
    final Fragment fragment;

    public FlightsCreationExtrasProvider(Function0 contentProducer, Fragment fragment) {
        super(0);
        this.extrasProducer = contentProducer;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras extras;
        Function0 function0 = extrasProducer;
        // A null producer and a producer that returns null both fall through to the activity.
        // FlightsFragment2 passes null, so it always takes the activity path.
        if (function0 != null && (extras = (CreationExtras) function0.invoke()) != null) {
            return extras;
        }
        extras = fragment.requireActivity().getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullExpressionValue(extras, "requireActivity().defaultViewModelCreationExtras");
        return extras;
    }
}
