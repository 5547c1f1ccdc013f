/*
 * Supplies the thumbnail for one table-of-contents row. It creates a ThumbnailLoadTask for the
 * bound entry, and a successful load is applied straight to the row. If a load fails for the entry
 * still bound, the holder subscribes to that Page2 through a WeakObserverProxy. When a PageEvent2
 * arrives, update() unsubscribes and shows the page's bitmap if one exists. getObserver() removes
 * any such subscription.
 */
package com.tornemex.adr.view.tableOfContent;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;

import app.document.PageImage;
import app.pdf.preview.BitmapLoadTask;
import thumbnail.ThumbnailLoadTask;
import app.theme.WeakObserverProxy;
import app.worker.Page2;
import app.worker.PageController;
import app.events.PageEvent2;

/**
 * Custom view holder for visualizing thumbnail.
 */
public class OutlineThumbnailViewHolder extends TocItemHolder implements Observer {

    /**
     * Represents a Holder of an Outline.
     *
     * @param view               The TileView
     * @param context            The Context
     * @param backgroundExecutor The ExecutorService
     */
    OutlineThumbnailViewHolder(View view, Context context, ExecutorService backgroundExecutor) {
        super(view, context, backgroundExecutor);
    }

    /**
     * To return a new ThumbnailLoadTask which will set the bitmap in the thumbnail.
     *
     * @return - ThumbnailLoadTask - A background task to load thumbnail.
     */
    @Override
    ThumbnailLoadTask getPageFormatResId() {
        // The task is built with the entry bound at call time; the listener shows the loaded
        // bitmap with the page's rotation value.
        return new ThumbnailLoadTask(new BitmapLoadTask.BitmapLoadListener() {
            @Override
            public void onBitmapLoaded(PageImage pi, Bitmap bi) {
                applyThumbnail(bi, pi.getRotation());
            }

            @Override
            public void onLoadFailed(PageImage pi) {
                PageController.PageControllerHolder.getInstance().setCacheSize(pi.getRotation());

                Page2 page = (Page2) pi;
                // This compares identity, so a holder recycled for another page does not subscribe
                // to a failed page it no longer shows.
                if (page == OutlineThumbnailViewHolder.this.entry) {
                    OutlineThumbnailViewHolder.this.entry = page;
                    // Removes the earlier proxy before adding a new one, so repeated failures
                    // leave at most one of this holder's proxies on the page.
                    if (OutlineThumbnailViewHolder.this.observerProxy != null) {
                        page.deleteObserver(OutlineThumbnailViewHolder.this.observerProxy);
                    }
                    OutlineThumbnailViewHolder.this.observerProxy = new WeakObserverProxy(OutlineThumbnailViewHolder.this, page);
                    ((Page2) OutlineThumbnailViewHolder.this.entry).addObserver(OutlineThumbnailViewHolder.this.observerProxy);
                }
            }
        }, this.entry);
    }

    /**
     * Detaches the proxy from the bound page if both are set. The proxy field itself keeps its
     * value.
     */
    @Override
    protected void getObserver() {
        if (entry != null &&
                observerProxy != null) {
            ((Page2) entry).deleteObserver(observerProxy);
        }
    }

    @Override
    public void update(Observable observable, Object event) {
        // Ignores notifications from other observables and from pages that are no longer bound to
        // this holder.
        if (observable instanceof Page2 && observable.equals(entry)) {
            if (event instanceof PageEvent2) {
                // Unsubscribes before drawing, so one event updates the row once.
                if (entry != null &&
                        observerProxy != null) {
                    ((Page2) entry).deleteObserver(observerProxy);
                }
                Bitmap bitmap = entry.getBitmap();
                // If the page still has no bitmap, nothing is drawn. Because the observer was
                // already removed, the holder does not wait for a later event.
                if (bitmap != null) {
                    applyThumbnail(bitmap, entry.getRotation());
                }
            }
        }
    }
}
