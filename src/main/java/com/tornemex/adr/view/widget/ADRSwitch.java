/*
 * Draws a toggle switch as a pill-shaped track with a round thumb that sits at the left end when
 * off and at the right end when on. onSizeChanged derives the thumb size, track length and both
 * rectangles from the view size minus padding. setOn moves thumbRect either at once or through a
 * short ValueAnimator, then notifies the OnToggleListener, and onDraw paints whatever thumbRect
 * holds. The animating flag is shared by the click handler, setOn, computeThumbX and the animator
 * callbacks.
 */
package com.tornemex.adr.view.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import res.Styleable;

public class ADRSwitch extends View {

    private Paint thumbPaint;
    private Paint linePaint;

    private RectF trackRect = new RectF();
    private RectF thumbRect = new RectF();

    private int thumbColor;
    private int lineColor;

    private boolean on = true;
    private boolean animating = false;

    private ValueAnimator animator = null;

    private float startX;
    private float thumbSize;
    private float trackLength;

    private OnToggleListener listener;

    public ADRSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Colors and the starting state come from XML attributes, defaulting to a red thumb, a
        // white track and on; the finally block recycles the array even if a read throws.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, Styleable.ADRSwitch, 0, 0);

        try {
            thumbColor = array.getInteger(Styleable.ADRSwitch_thumbColor, Color.RED);
            lineColor = array.getInteger(Styleable.ADRSwitch_lineColor, Color.WHITE);
            on = array.getBoolean(Styleable.ADRSwitch_on, true);
        }
        finally {
            array.recycle();
        }

        // Runs after the attributes are read because the paints take their colors from the fields
        // set above.
        init();
    }

    private float computeThumbX() {
        // Left padding plus the thumb's travel when on and not animating, otherwise plus nothing;
        // for example, padding 5, track 90 and thumb 30 give 65 when on and 5 when off.
        return getPaddingLeft() + (animating ? 0 : (on ? trackLength - thumbSize : 0)) + ((trackLength - thumbSize) * 0);
    }

    private void init() {
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(thumbColor);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks during a slide are dropped; otherwise the toggle runs on a later pass of
                // the message loop through post.
                if (!animating) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setOn(!on, true);
                        }
                    });
                }
            }
        });
    }

    public boolean getIsOn() {
        return on;
    }

    public int getLineColor() {
        return lineColor;
    }

    public OnToggleListener getListener() {
        return listener;
    }

    public int getThumbColor() {
        return thumbColor;
    }

    public void setOn(final boolean on, boolean animate) {
        // Setting the current state again does nothing and sends no notification.
        if (this.on == on) return;

        this.on = on;

        // A running slide is cancelled first, without its callbacks, so it never notifies.
        if (animating) {
            animator.removeAllListeners();
            animator.cancel();
            animating = false;
        }

        if (animate) {
            // Slides between startX and the far end, startX + trackLength - thumbSize, in the
            // direction of the new state.
            animator = ValueAnimator.ofFloat(on ? startX : startX + trackLength - thumbSize,
                    on ? startX + trackLength - thumbSize : startX);

            animator.setDuration(100);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    thumbRect.left = (float) animation.getAnimatedValue();
                    thumbRect.right = thumbRect.left + (int) thumbSize;

                    invalidate();
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;

                    // Reads this.on when the slide ends, so the listener gets the state the slide
                    // moved to.
                    if (listener != null) listener.onToggle(ADRSwitch.this.on);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            animating = true;
            animator.start();
        }
        else {
            // animating is false here, so computeThumbX returns the end position for the new
            // state, and the listener is told at once.
            thumbRect.left = computeThumbX();
            thumbRect.right = thumbRect.left + (int) thumbSize;

            invalidate();

            if (listener != null) listener.onToggle(on);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A corner radius of half the track height makes both ends of the track semicircles the
        // same size as the thumb.
        canvas.drawRoundRect(trackRect, thumbSize / 2, thumbSize / 2, linePaint);
        canvas.drawOval(thumbRect, thumbPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The thumb is a circle as tall as the content height; for example, w 100, h 40 and 5 px
        // padding on each side give thumbSize 30 and trackLength 90.
        thumbSize = h - getPaddingTop() - getPaddingBottom();
        trackLength = w - getPaddingStart() - getPaddingEnd();
        startX = getPaddingLeft();

        trackRect.left = getPaddingLeft();
        trackRect.top = getPaddingTop();
        trackRect.right = trackRect.left + (int) trackLength;
        trackRect.bottom = trackRect.top + (int) thumbSize;

        thumbRect.left = computeThumbX();
        thumbRect.top = getPaddingTop();
        thumbRect.bottom = thumbRect.top + (int) thumbSize;
        thumbRect.right = thumbRect.left + (int) thumbSize;
    }

    public void setLineColor(int color) {
        lineColor = color;
        linePaint.setColor(lineColor);
    }

    public void setListener(OnToggleListener listener) {
        this.listener = listener;
    }

    public void setThumbColor(int color) {
        thumbColor = color;
        thumbPaint.setColor(thumbColor);
    }

    public interface OnToggleListener {
        /**
         * Called with the new state after a toggle, once the slide ends when animated; it is never
         * called for a cancelled slide.
         */
        void onToggle(boolean on);
    }
}
