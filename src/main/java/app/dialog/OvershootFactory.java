/*
 * Stateless singleton reference to the OvershootInterpolator constructor; Interpolators hands it
 * to lazy(), so invoke builds a new default interpolator.
 */
package app.dialog;

import android.view.animation.OvershootInterpolator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class OvershootFactory extends FunctionReferenceImpl implements Function0 {
    public static final OvershootFactory INSTANCE = new OvershootFactory();

    OvershootFactory() {
        // Arity 0, pointing at the no-argument constructor by its JVM signature.
        super(0, OvershootInterpolator.class, "<init>", "<init>()V", 0);
    }

    @Override // Function0
    public final OvershootInterpolator invoke() {
        return new OvershootInterpolator();
    }
}
