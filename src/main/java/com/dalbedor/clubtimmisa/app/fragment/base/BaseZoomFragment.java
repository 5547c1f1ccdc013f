/*
 * Opens a fragment by growing its zoom view out of a screen rect passed in the "zoom_origin"
 * argument to the view's laid-out position, and closes it by shrinking back into that rect before
 * popping the fragment container. onViewCreated hides both views and records the laid-out screen
 * rect as target, either at once or after the next layout. It then starts animateZoomIn unless
 * isZoomInDeferred says to wait. A throttled backdrop click, or a call to isModal, runs
 * animateZoomOut, whose end action hands EndTransitionAction to onContainer. Subclasses supply the
 * two views: the zoom view scales and moves, and the backdrop fades.
 */
package com.dalbedor.clubtimmisa.app.fragment.base;

import kotlin.Unit;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import androidx.core.os.BundleCompat;
import androidx.core.view.ViewCompat;

import app.extensions.ClickUtils;
import app.extensions.ViewExtensions;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxkotlin.DisposableKt;

import io.reactivex.Observable;

import timber.log.Timber;

import app.dialog.Interpolators;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A fragment whose zoom view grows out of a given origin rect and shrinks back into it when closed.
 */
public abstract class BaseZoomFragment<TBinding extends ViewBinding> extends BaseFragment<TBinding> {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Combines a view's position on screen with its layout size: a view at (40, 100) on screen
         * that is 300 by 200 pixels gives Rect(40, 100, 340, 300).
         */
        public final Rect getScreenRect(View source) {
            Intrinsics.checkNotNullParameter(source, "source");
            int[] location = new int[2];
            source.getLocationOnScreen(location);
            int i = location[0];
            int i2 = location[1];
            return new Rect(i, i2, source.getWidth() + i, source.getHeight() + i2);
        }

        /** The "zoom_origin" argument for a zoom fragment opened from the given view. */
        public static Rect createZoomOrigin(View source) {
            return companion.getScreenRect(source);
        }
    }
    /**
     * Screen rect of the zoom view at full size, set by onViewCreated once layout is known; both
     * animations throw UninitializedPropertyAccessException if they run before it is set.
     */
    private Rect target;

    /**
     * onViewCreated calls both getters straight after super.onViewCreated, so they must already
     * resolve by then.
     */
    public abstract View getBackdropView();

    public abstract View getZoomView();

    /**
     * When true, onViewCreated still records the target rect but leaves both views invisible, and
     * the subclass has to call animateZoomIn itself.
     */
    public boolean isZoomInDeferred() {
        return false;
    }

    public static final void onCloseClicked(BaseZoomFragment zoomFragment) {
        zoomFragment.animateZoomOut();
    }

    public static final void setTargetRect(BaseZoomFragment zoomFragment, Rect rect) {
        zoomFragment.target = rect;
    }

    /**
     * Cancels any running animation on the view first, so a zoom-out can take over from an
     * unfinished zoom-in, then animates scale and x/y over 250 ms. The action runs only if the
     * animation ends normally, not when a later cancel cuts it off.
     */
    private final void animateView(View view, float scale, int x, int y, Interpolator interpolator, final Function0 action) {
        ViewPropertyAnimator animate = view.animate();
        animate.cancel();
        animate.scaleX(scale);
        animate.scaleY(scale);
        animate.x(x);
        animate.y(y);
        animate.setInterpolator(interpolator);
        animate.setDuration(250L);
        animate.withEndAction(new Runnable() {
            @Override
            public final void run() {
                BaseZoomFragment.runAction(action);
            }
        });
    }

    /**
     * Does nothing when hasBinding() is false. Shrinks the zoom view from the target rect back
     * onto the origin rect while the backdrop fades to 0. Only the zoom view's end action pops the
     * container, and the backdrop is left visible at alpha 0.
     */
    private final void animateZoomOut() {
        if (!hasBinding()) {
            return;
        }
        Rect screenRect = this.target;
        if (screenRect == null) {
            Intrinsics.throwUninitializedPropertyAccessException("target");
            screenRect = null;
        }
        final Rect originRect = getOriginRect();
        Timber.Forest.d("Animating zoom view: " + screenRect + " -> " + originRect);
        View zoomView = getZoomView();
        // The width ratio sets a uniform scale: an origin 200 px wide and a target 800 px wide
        // give 0.25, so the height shrinks by the same factor. Because the pivot is at the
        // top-left, moving x/y to the origin's left/top lines up the corners.
        float width = (float) originRect.width() / screenRect.width();
        int left = originRect.left;
        int top = originRect.top;
        Interpolators interpolators = Interpolators.INSTANCE;
        animateView(zoomView, width, left, top, interpolators.getAccelerateInterpolator(), new Function0() {
            public final void perform() {
                BaseZoomFragment.this.onContainer(EndTransitionAction.INSTANCE);
            }

            @Override
            public Object invoke() {
                perform();
                return Unit.INSTANCE;
            }
        });
        View backdropView = getBackdropView();
        ViewPropertyAnimator animate = backdropView.animate();
        animate.cancel();
        animate.alpha(0.0f);
        animate.setInterpolator(interpolators.getAccelerateInterpolator());
    }

    /**
     * Reads the Rect stored under "zoom_origin". With no arguments or no such entry it throws
     * IllegalStateException, which surfaces only when an animation starts, not when the fragment
     * is created.
     */
    private final Rect getOriginRect() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            Parcelable parcelable = BundleCompat.getParcelable(arguments, "zoom_origin", Rect.class);
            if (parcelable != null) {
                return (Rect) parcelable;
            }
        }
        throw new IllegalStateException("Origin not found. Supply with BaseZoomFragment.ARG_ORIGIN");
    }

    private static final void invokeAction(Function1 function1, Object obj) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        function1.invoke(obj);
    }

    /**
     * Protected so that a subclass that defers the zoom-in can start it. It places the view on the
     * origin rect at the origin-to-target width ratio, then animates it to scale 1 at the target's
     * corner while the backdrop is shown and faded from 0 to 1.
     */
    protected final void animateZoomIn() {
        if (!hasBinding()) {
            return;
        }
        Rect originRect = getOriginRect();
        Rect rect = this.target;
        if (rect == null) {
            Intrinsics.throwUninitializedPropertyAccessException("target");
            rect = null;
        }
        Timber.Forest.d("Animating zoom view: " + originRect + " -> " + rect);
        final View zoomView = getZoomView();
        zoomView.setVisibility(0);
        ViewExtensions.setUniformScale(zoomView, (float) originRect.width() / rect.width());
        zoomView.setX(originRect.left);
        zoomView.setY(originRect.top);
        Interpolators interpolators = Interpolators.INSTANCE;
        animateView(zoomView, 1.0f, rect.left, rect.top, interpolators.getDecelerateInterpolator(), EmptyAction.INSTANCE);
        final View backdropView = getBackdropView();
        backdropView.setVisibility(0);
        backdropView.setAlpha(0.0f);
        ViewPropertyAnimator animate = backdropView.animate();
        animate.alpha(1.0f);
        animate.setInterpolator(interpolators.getDecelerateInterpolator());
    }

    private static final void runAction(final Function0 function0) {
        Intrinsics.checkNotNullParameter(function0, "$tmp0");
        function0.invoke();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        final View zoomView = getZoomView();
        // Pivot at the top-left keeps the view's x/y corner fixed while it scales, which the rect
        // arithmetic in both animations depends on.
        zoomView.setPivotX(0.0f);
        zoomView.setPivotY(0.0f);
        // INVISIBLE rather than GONE keeps both views in layout, so the zoom view still gets a
        // size and position to measure as the target.
        getZoomView().setVisibility(4);
        getBackdropView().setVisibility(4);
        // When the view is already laid out with no layout pending, its rect is final now.
        // Otherwise the listener waits for the next layout and removes itself first, so the rect
        // is taken and the zoom-in started a single time.
        if (ViewCompat.isLaidOut(zoomView) && !zoomView.isLayoutRequested()) {
            setTargetRect(this, companion.getScreenRect(zoomView));
            if (!isZoomInDeferred()) {
                animateZoomIn();
            }
        } else {
            zoomView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    v.removeOnLayoutChangeListener(this);
                    BaseZoomFragment.setTargetRect(BaseZoomFragment.this, BaseZoomFragment.companion.getScreenRect(v));
                    if (!BaseZoomFragment.this.isZoomInDeferred()) {
                        BaseZoomFragment.this.animateZoomIn();
                    }
                }
            });
        }
        CompositeDisposable disposables = getDisposables();
        // Throttled backdrop clicks close the fragment, and the subscription is added to the base
        // fragment's disposables.
        Observable clicks = ClickUtils.throttledClicks(getBackdropView(), 0L, 1, null);
        final Function1 function1 = new Function1() {
            @Override
            public Object invoke(Object obj) {
                invoke((Unit) obj);
                return Unit.INSTANCE;
            }

            public final void invoke(Unit unit) {
                BaseZoomFragment.onCloseClicked(BaseZoomFragment.this);
            }
        };
        Disposable disposable = clicks.subscribe(obj -> BaseZoomFragment.invokeAction(function1, obj));
        Intrinsics.checkNotNullExpressionValue(disposable, "subscribe(...)");
        DisposableKt.plusAssign(disposables, disposable);
    }

    @Override
    public boolean isModal() {
        animateZoomOut();
        return true;
    }
}
