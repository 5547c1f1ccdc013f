/*
 * Stateless singleton reference to the AccelerateInterpolator constructor; Interpolators hands it
 * to lazy(), so invoke builds a new interpolator with default settings.
 */
package app.dialog;

import android.view.animation.AccelerateInterpolator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class AccelerateFactory extends FunctionReferenceImpl implements Function0 {
    public static final AccelerateFactory INSTANCE = new AccelerateFactory();

    AccelerateFactory() {
        // Arity 0, pointing at the no-argument constructor by its JVM signature.
        super(0, AccelerateInterpolator.class, "<init>", "<init>()V", 0);
    }

    @Override // Function0
    public final AccelerateInterpolator invoke() {
        return new AccelerateInterpolator();
    }
}
