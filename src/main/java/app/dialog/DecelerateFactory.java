/*
 * Stateless singleton reference to the DecelerateInterpolator constructor; Interpolators hands it
 * to lazy(), so invoke builds a new interpolator with default settings.
 */
package app.dialog;

import android.view.animation.DecelerateInterpolator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class DecelerateFactory extends FunctionReferenceImpl implements Function0 {
    public static final DecelerateFactory INSTANCE = new DecelerateFactory();

    DecelerateFactory() {
        // Arity 0, pointing at the no-argument constructor by its JVM signature.
        super(0, DecelerateInterpolator.class, "<init>", "<init>()V", 0);
    }

    @Override // Function0
    public final DecelerateInterpolator invoke() {
        return new DecelerateInterpolator();
    }
}
