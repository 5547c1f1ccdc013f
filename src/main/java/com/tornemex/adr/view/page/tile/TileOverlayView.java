/*
 * Draws the host's content onto a canvas scaled by the host's current scale, and measures itself
 * at a content size set from outside. The host supplies the drawing, the scale, the context and
 * the refresh. scheduleRefresh posts the host's refresh to this view's message queue, so it runs
 * later on the UI thread instead of inside the caller.
 */
package com.tornemex.adr.view.page.tile;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class TileOverlayView extends View {
    private CanvasHost host;
    private int contentWidth;
    private int contentHeight;

    public TileOverlayView(final CanvasHost host) {
        super(host.getContext());
        this.host = host;
    }

    public void scheduleRefresh() {
        this.post(new Runnable() {
            @Override
            public void run() {
                host.refresh();
            }
        });
    }

    public void setContentSize(final int contentWidth, final int contentHeight) {
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        // Forces a new measure pass, because onMeasure reports only these stored values.
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.scale(host.getScale(), host.getScale());
        host.drawContent(canvas);
        // Restores the canvas so the scale applies only to the host's drawing.
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs, so the view measures 0 by 0 until setContentSize is called.
        setMeasuredDimension(contentWidth, contentHeight);
    }

    public interface CanvasHost {
        void refresh();

        void drawContent(Canvas canvas);

        float getScale();

        Context getContext();
    }
}
