/*
 * Shows one page of a document as a bordered thumbnail, drawing the page's bitmap when it is ready
 * and otherwise requesting it and waiting to be notified. setADRDocumentManager supplies the
 * document, held weakly, and must run before setPage, which looks up the PageImage and passes
 * control to refreshImage. refreshImage takes one of two paths. If the document is a
 * PageController, it observes the Page2 itself. Otherwise it treats the document as a TileManager,
 * observes that, and asks it for a thumbnail once the image has a measured height. Notifications
 * arrive through a WeakObserverProxy in update, which re-runs refreshImage only for events about
 * the current page.
 */
package com.tornemex.adr.view.article;

import app.events.PageEvent2;

import app.document.DocumentView;
import app.document.PageImage;
import app.theme.ButtonDrawables;
import app.theme.WeakObserverProxy;
import app.worker.Page2;
import app.worker.PageController;
import tile.TileManager;

import com.tornemex.adr.AdrApp;

import res.DimenRes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The pdf page thumbnail
 */

public class ADRArticlePdfMiniature extends ConstraintLayout implements Observer {

    private static final AtomicInteger ID_COUNTER = new AtomicInteger(1);
    private PageImage page;
    private ImageView imageView;
    /**
     * Holds the last drawn page's getRotation() plus one. Because the default is 0, it never
     * matches a page whose getRotation() is 0 or more, so the first refresh of such a page draws.
     */
    private int renderedIndex;
    private WeakReference documentRef;
    /**
     * True while a thumbnail has been requested but not yet drawn. It makes refreshImage redo its
     * work even when renderedIndex already matches, so the notification that follows a request is
     * not ignored.
     */
    private boolean awaitingRender = false;
    /**
     * The observer is registered on either the TileManager or the current Page2. The code removes
     * the previous registration before creating a new proxy.
     */
    private WeakObserverProxy pageObserver;

    public ADRArticlePdfMiniature(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews() {
        int height = getResources().getDimensionPixelSize(DimenRes.miniature_height);
        int strokeWidth = getResources().getDimensionPixelSize(DimenRes.miniature_border);

        imageView = new ImageView(getContext());
        int id = View.generateViewId();
        imageView.setId(id);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        // White fill with a border in the design's background colour. Padding equals the stroke
        // width on three sides so the bitmap does not cover the border, and the bottom edge is
        // left open.
        GradientDrawable stroke = new GradientDrawable();
        stroke.setStroke(strokeWidth, ButtonDrawables.getBackgroundColor(AdrApp.SingletonManager.getInstance().getDesign()));
        stroke.setColor(Color.WHITE);
        imageView.setPadding(strokeWidth, strokeWidth, strokeWidth, 0);
        imageView.setBackground(stroke);

        ConstraintSet constraints = new ConstraintSet();
        // The image view must be added before clone(this) so that the cloned set contains its id.
        addView(imageView);
        constraints.clone(this);
        constraints.constrainWidth(imageView.getId(), getResources().getDimensionPixelSize(DimenRes.miniature_width));
        constraints.constrainHeight(imageView.getId(), height);
        // The constants 3, 6 and 7 are ConstraintSet.TOP, START and END. The image is pinned to
        // the parent's top, to its start with a start margin, and to its end.
        constraints.connect(imageView.getId(), 3, getId(), 3, 0);
        constraints.connect(imageView.getId(), 6, getId(), 6, getResources().getDimensionPixelSize(DimenRes.miniature_margin_start));
        constraints.connect(imageView.getId(), 7, getId(), 7, 0);
        constraints.applyTo(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Replaces whatever layout params the parent assigned: the width wraps the fixed-size
        // image and the height fills the parent.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
    }

    public void setADRDocumentManager(DocumentView documentManager) {
        // Clearing the old reference only drops this view's link to it; the previous document
        // itself is untouched.
        if(documentRef != null){
            documentRef.clear();
        }
        documentRef = new WeakReference(documentManager);
    }

    /**
     * Update the page that should be handled and draw it eventually
     * @param index the page to be drawn
     */
    public synchronized void setPage(int index) {
        // setADRDocumentManager must have run first. If the document has been collected, the
        // current page stays unchanged.
        if(documentRef.get() == null){
            return;
        }
        // Get the page
        PageImage pageImage = ((DocumentView)documentRef.get()).getPageImage(index);
        // A null PageImage leaves the previous page and its observer as they are.
        if(pageImage != null) {
            // The observer on the old Page2 is dropped before switching, so that page's events no
            // longer reach this view.
            if(pageObserver != null && page instanceof Page2) {
                ((Page2) page).deleteObserver(pageObserver);
            }
            page = pageImage;
            refreshImage();
        }
    }

    private synchronized void refreshImage() {
        // Example: a page whose getRotation() is 4 gives 5. A second call for the same page
        // returns early unless a render is still pending.
        int currentIndex = page.getRotation() + 1;
        if (currentIndex == renderedIndex && !awaitingRender){
            return;
        }
        renderedIndex = currentIndex;
        Bitmap bitmapToRender = page.getBitmap();

        // A cleared reference also takes this branch. tileManager is then null, and only an
        // already available bitmap can be shown.
        if(!(documentRef.get() != null && documentRef.get() instanceof PageController)) {
            // Thumbnail rendered through the tile manager
            final TileManager tileManager = (TileManager) documentRef.get();
            if(bitmapToRender != null) {
                if(pageObserver != null && tileManager != null) {
                    tileManager.deleteObserver(pageObserver);
                }
                awaitingRender = false;
                imageView.setVisibility(VISIBLE);
                imageView.setImageBitmap(bitmapToRender);
            }else {
                if(tileManager != null) {
                    if(pageObserver != null) {
                        tileManager.deleteObserver(pageObserver);
                    }
                    pageObserver = new WeakObserverProxy(this, tileManager);
                    tileManager.addObserver(pageObserver);
                }
                // requestThumb needs the measured height. Before the first layout, the request is
                // deferred to a one-shot layout listener that removes itself after firing.
                if(imageView.isLaidOut()) {
                    if(tileManager != null) {
                        tileManager.requestThumb(((tile.Page2) page), imageView.getMeasuredHeight());
                    }
                    imageView.setImageDrawable(null);
                    awaitingRender = true;
                }else {
                    imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            if(tileManager != null) {
                                tileManager.requestThumb(((tile.Page2) page), imageView.getMeasuredHeight());
                            }
                            imageView.setImageDrawable(null);
                            awaitingRender = true;
                            imageView.removeOnLayoutChangeListener(this);
                        }
                    });
                }
            }
        }else {
            // Thumbnail rendered through the page controller
            if (bitmapToRender != null) {
                if(pageObserver != null) {
                    ((Page2) page).deleteObserver(pageObserver);
                }
                awaitingRender = false;
                imageView.setVisibility(VISIBLE);
                imageView.setImageBitmap(bitmapToRender);
            } else {
                if(pageObserver != null) {
                    ((Page2) page).deleteObserver(pageObserver);
                }
                // Registering on the page itself lets its events reach update.
                pageObserver = new WeakObserverProxy(this, ((Page2) page));
                ((Page2) page).addObserver(pageObserver);
                imageView.setImageDrawable(null);
                awaitingRender = true;
                // unloadPage receives the page's getRotation() value, the same value that update
                // matches against PageEvent2.pageIndex.
                PageController.PageControllerHolder.getInstance().unloadPage(page.getRotation());
            }
        }
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Arguments that are not PageEvent2, and events for other pages, are ignored. refreshImage
        // then decides whether anything needs redrawing.
        if (arg instanceof PageEvent2 && ((PageEvent2) arg).pageIndex == page.getRotation()) {
            refreshImage();
        }
    }

}
