/*
 * Holds one shared instance of each of four Android interpolators. Each is created on its first
 * request through Kotlin's lazy with its factory and reused afterwards. lazy's default mode
 * synchronizes that first creation, so concurrent first calls still produce one instance.
 */
package app.dialog;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.view.animation.Interpolator;

public final class Interpolators {
    private static final Lazy accelerateInterpolator = LazyKt.lazy(AccelerateFactory.INSTANCE);
    private static final Lazy anticipateInterpolator = LazyKt.lazy(AnticipateFactory.INSTANCE);
    private static final Lazy decelerateInterpolator = LazyKt.lazy(DecelerateFactory.INSTANCE);
    public static final Interpolators INSTANCE = new Interpolators();
    private static final Lazy overshootInterpolator = LazyKt.lazy(OvershootFactory.INSTANCE);

    private Interpolators() {
    }

    public final Interpolator getAccelerateInterpolator() {
        // The cast is needed because Lazy.getValue returns Object.
        return (Interpolator) accelerateInterpolator.getValue();
    }

    public final Interpolator getDecelerateInterpolator() {
        return (Interpolator) decelerateInterpolator.getValue();
    }

    public final Interpolator getOvershootInterpolator() {
        return (Interpolator) overshootInterpolator.getValue();
    }

    public final Interpolator getAnticipateInterpolator() {
        return (Interpolator) anticipateInterpolator.getValue();
    }
}
