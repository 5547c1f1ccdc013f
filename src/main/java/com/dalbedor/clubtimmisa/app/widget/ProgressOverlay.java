/*
 * A FrameLayout that shows a centred indeterminate spinner, tinted and sized from XML attributes
 * or default resources, and fades itself in or out through setOverlayShown. Shown means VISIBLE at
 * alpha 1; hidden means GONE. Fades last 300 ms, decelerating in and accelerating out. The two
 * interpolators are built lazily once and shared by all overlays through the companion.
 */
package com.dalbedor.clubtimmisa.app.widget;

import app.extensions.Dimens;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.dalbedor.clubtimmisa.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressOverlay extends FrameLayout {
    public static final Companion Companion = new Companion(null);
    /**
     * Each lazy builds its interpolator on first access through its factory, and every overlay
     * then reuses that one instance.
     */
    private static final Lazy decelerateInterpolator = LazyKt.lazy(DecelerateInterpolatorFactory.INSTANCE);
    private static final Lazy accelerateInterpolator = LazyKt.lazy(AccelerateInterpolatorFactory.INSTANCE);
    private final ProgressBar progressBar;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private final Interpolator getAccelerate() {
            return (Interpolator) ProgressOverlay.getAccelerateInterpolator().getValue();
        }

        public static final Interpolator hideInterpolator(Companion companion) {
            return companion.getAccelerate();
        }

        private final Interpolator getDecelerate() {
            return (Interpolator) ProgressOverlay.getDecelerateInterpolator().getValue();
        }

        public static final Interpolator showInterpolator(Companion companion) {
            return companion.getDecelerate();
        }
    }

    public ProgressOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        this.progressBar = new ProgressBar(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Resource defaults are read first, then replaced by attribute 0 (colour) and attribute 1
        // (size) when those are present in XML.
        int color = Dimens.getColor(this, 2131099770);
        int size = Dimens.getDimensionPixelSize(this, 2131165451);
        if (attrs != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ProgressOverlay);
            Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "obtainStyledAttributes(...)");
            color = obtainStyledAttributes.getColor(0, color);
            size = obtainStyledAttributes.getDimensionPixelSize(1, size);
            obtainStyledAttributes.recycle();
        }
        this.progressBar.setIndeterminate(true);
        // SRC_IN tints the spinner's drawn pixels with the colour while keeping its shape.
        this.progressBar.getIndeterminateDrawable().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_IN));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        // 17 is Gravity.CENTER, which centres the size-by-size spinner in the overlay.
        layoutParams.gravity = 17;
        addView(this.progressBar, layoutParams);
    }

    /**
     * Runs as the fade's end action. Only a hide needs it, to go GONE once alpha reaches 0,
     * because a show already made the view VISIBLE before fading.
     */
    private static final void applyVisibility(boolean z, ProgressOverlay progressOverlay) {
        Intrinsics.checkNotNullParameter(progressOverlay, "this$0");
        if (!z) {
            progressOverlay.setVisibility(8);
        }
    }

    public final void setOverlayShown(final boolean shown, boolean animate) {
        // Cancelling first also drops the end action of an unfinished hide, so it cannot set GONE
        // after a newer show has started.
        animate().cancel();
        float f = 0.0f;
        // Skips calls that would change nothing: a show while VISIBLE at alpha 1, or a hide while
        // GONE. A hide at alpha 0.5 still proceeds, and so does a show that interrupted a hide
        // midway.
        if (shown && getVisibility() == 0 && getAlpha() == 1.0f) {
            return;
        }
        if (!shown && getVisibility() == 8) {
            return;
        }
        if (shown) {
            f = 1.0f;
        }
        final int i = shown ? 0 : 8;
        if (animate) {
            // A show from a hidden state starts from alpha 0. An overlay that is already visible
            // fades on from its current alpha.
            if (shown && getVisibility() != 0) {
                setVisibility(0);
                setAlpha(0.0f);
            }
            ViewPropertyAnimator duration = animate().alpha(f).setDuration(300L);
            Companion companion = Companion;
            duration.setInterpolator(shown ? Companion.showInterpolator(companion) : Companion.hideInterpolator(companion)).withEndAction(new Runnable() {
                @Override
                public final void run() {
                    ProgressOverlay.applyVisibility(shown, ProgressOverlay.this);
                }
            });
            return;
        }
        // Without animation, visibility and alpha switch at once: VISIBLE with 1, or GONE with 0.
        setVisibility(i);
        setAlpha(f);
    }

    public ProgressOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Static accessors through which the companion reaches the shared lazies.
     */
    public static final Lazy getDecelerateInterpolator() {
        return decelerateInterpolator;
    }

    public static final Lazy getAccelerateInterpolator() {
        return accelerateInterpolator;
    }
}
