package app.dialog;

import android.view.animation.AnticipateInterpolator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function0 that builds an AnticipateInterpolator with its default tension of 2.0. Interpolators'
 * lazy calls it at most once.
 */
final class AnticipateFactory extends FunctionReferenceImpl implements Function0 {
    public static final AnticipateFactory INSTANCE = new AnticipateFactory();

    AnticipateFactory() {
        super(0, AnticipateInterpolator.class, "<init>", "<init>()V", 0);
    }

    @Override // Function0
    public final AnticipateInterpolator invoke() {
        return new AnticipateInterpolator();
    }
}
