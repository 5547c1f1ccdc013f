/*
 * Lets any TransitionTarget open the barcode screen. startBarcodeTransition rejects a null origin
 * or barcode, then passes host.transition a block that, given a FragmentContainer, adds
 * BarcodeFragment with a TransitionExtras carrying the same view and barcode.
 */
package app.barcode;

import android.view.View;

import app.navigation.TransitionTarget;

import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public interface TransitionHost extends TransitionTarget {

    abstract class TransitionHelper {
        
        public static void startBarcodeTransition(TransitionHost host, View origin, String barcode) {
            Intrinsics.checkNotNullParameter(origin, "origin");
            Intrinsics.checkNotNullParameter(barcode, "barcode");
            // Adds the barcode screen, zooming from the given view
            final class TransitionBlock extends Lambda implements Function1 {
                TransitionBlock() {
                    super(1);
                }

                public final void invoke(FragmentContainer transition) {
                    Intrinsics.checkNotNullParameter(transition, "$this$transition");
                    transition.add(BarcodeFragment.class, new TransitionExtras(origin, barcode));
                }

                @Override
                public Object invoke(Object o) {
                    invoke((FragmentContainer) o);
                    return Unit.INSTANCE;
                }
            }
            // The block only captures origin and barcode; BarcodeFragment is added only when
            // host.transition invokes the block with a container.
            host.transition(new TransitionBlock());
        }
    }
}
