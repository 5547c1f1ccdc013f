/*
 * Shows the document's pages as a horizontal strip of thumbnails whose adapter depends on the
 * model type. bindModel stores the model and executor pair, gives the model a WeakObserverProxy of
 * this view through setBookmarks, and installs a layout manager that is reversed when the model
 * reports isLoaded. A PageController model gets a PDF thumbnail adapter once its cache count is
 * known, either at once or later on the main thread; any other model is treated as a TileManager
 * and gets a tile adapter once the view is laid out. Thumbnail taps reach onPageSelected, which
 * enables a page on the model. A PageSelectedEvent scrolls the strip, and a PageReloadEvent from a
 * TileManager rebuilds the adapter.
 */
package com.tornemex.adr.view.page;

import app.document.DocumentView;
import app.events.PageReloadEvent;
import app.events.PageSelectedEvent;
import app.pdf.preview.PageSelectionListener;
import app.theme.ExecutorPair;
import app.theme.WeakObserverProxy;
import app.worker.PageController;
import thumbs.PdfAdapterFactory;
import tile.TileManager;

import com.tornemex.adr.AdrApp;
import res.LayoutRes;
import res.Styleable;
import com.tornemex.adr.view.page.tile.TiledPageAdapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class PageThumbsBarRecyclerView extends RecyclerView implements PageSelectionListener, Observer {

    private RecyclerView.Adapter adapter;
    private DocumentView pageModel;
    /**
     * Read from the layout attribute in the constructor, true by default, and passed to the PDF
     * adapter.
     */
    private Boolean styleFlag = true;
    /**
     * The page that the last selectPage call scrolled to; it lets a repeat request for an
     * already-leading page re-apply the offset once.
     */
    private int selectedPage = 0;
    private ExecutorPair pageLoader = null;

    public PageThumbsBarRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readStyle(context, attributeSet);
    }

    /**
     * Detaches this view from the old adapter first so it stops reporting taps, then builds the
     * new adapter by model type. The first position is set before setAdapter, 10 px from the
     * start; the layout manager installed in bindModel must already exist.
     */
    private void rebuildAdapter(int cacheCount) {
        if (adapter != null && adapter instanceof PageSelectionListener) {
            ((PageSelectionListener)adapter).setOnPageClickListener(null);
        }

        if (pageModel instanceof PageController) {
            adapter = PdfAdapterFactory.create((PageController) pageModel, LayoutRes.pdfThumbItem, styleFlag, false, cacheCount, pageLoader);
        } else {
            adapter = TiledPageAdapter.create(LayoutRes.tileThumbItem, (TileManager) pageModel, pageLoader);
        }
        ((PageSelectionListener)adapter).setOnPageClickListener(this);

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
        linearLayoutManager.scrollToPositionWithOffset(pageModel.getCurrentPage(), 10);
        setAdapter(adapter);
    }

    private void readStyle(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, Styleable.thumbsBar);
        styleFlag = typedArray.getBoolean(Styleable.thumbsBarFlag, true);
        typedArray.recycle();
    }

    @Override
    public void smoothScrollToPosition(int position) {
        if (AdrApp.SingletonManager.getInstance().isItemReady()) {
            RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(getContext());
            smoothScroller.setTargetPosition(position);
            getLayoutManager().startSmoothScroll(smoothScroller);
        } else {
            super.smoothScrollToPosition(position);
        }
    }

    void bindModel(DocumentView pageModel, ExecutorPair pageLoader) {
        this.pageModel = pageModel;
        this.pageLoader=pageLoader;
        setLayerType(LAYER_TYPE_HARDWARE, null);

        // The proxy wraps this view and the model's change notifier, and the model receives it in
        // a one-element list; update() is where its notifications arrive.
        WeakObserverProxy pageChangeObserver = new WeakObserverProxy(this, this.pageModel.getChangeNotifier());
        ArrayList<Observer> observers = new ArrayList<>();
        observers.add(pageChangeObserver);
        this.pageModel.setBookmarks(observers);

        setHasFixedSize(true);
        setNestedScrollingEnabled(false);

        // Keeps up to 20 off-screen thumbnail views ready for reuse without rebinding.
        setItemViewCacheSize(20);

        // The drawing cache is turned on only on API 28 (P) and older.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            setDrawingCacheEnabled(true);
            setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        }

        // The model's isLoaded flag reverses the strip's order, the same flag PageViewPager uses
        // for right-to-left paging.
        PageThumbsListBarLayoutManager pageLayoutManager = new PageThumbsListBarLayoutManager(getContext(), RecyclerView.HORIZONTAL, this.pageModel.isLoaded());
        setLayoutManager(pageLayoutManager);

        if (pageModel instanceof PageController) {
            // A cache count of -1 means it is not known yet; the listener then posts the rebuild
            // to the main looper so the adapter is replaced on the UI thread, and any exception
            // from that rebuild is dropped.
            if (((PageController)pageModel).getCacheCount() != -1) {
                rebuildAdapter(((PageController)pageModel).getCacheCount());
            } else {
                ((PageController)pageModel).registerCacheListener(new PageController.PageChangeListener() {
                    @Override
                    public void onPageChanged(final int cacheCount) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    rebuildAdapter(cacheCount);
                                } catch (Exception exception) {
                                    return;
                                }
                            }
                        });
                    }
                });
            }
            // Scrolls right away, even when the adapter is still waiting for its cache count.
            scrollToPosition(pageModel.getCurrentPage());
        }
        else {
            // The tile adapter is built on the first layout change, and the listener removes
            // itself so that it runs only once.
            if (!isLaidOut()) {
                // wait for layout, then build adapter
                addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int l, int r, int t, int b, int ol, int ot, int orr, int ob) {
                        rebuildAdapter(0);
                        scrollToPosition(PageThumbsBarRecyclerView.this.pageModel.getCurrentPage());
                        removeOnLayoutChangeListener(this);
                    }
                });
            } else {
                // already laid out, build adapter immediately
                rebuildAdapter(0);
                scrollToPosition(pageModel.getCurrentPage());
            }
        }
    }

    public boolean hasModel() {
        return (pageModel != null);
    }

    public void smoothScrollToPage(final int position) {
        // Example: with item 50 first visible and target 5, the gap of 45 exceeds 10, so the strip
        // jumps to item 15 and smooth-scrolls only the last 10 items; a gap of 10 or less needs no
        // jump. The post lets the jump's layout finish first.
        if (getLayoutManager() instanceof LinearLayoutManager) {
            int firstVisible = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            // jump close to the target first so the smooth scroll stays short
            int actualPosition = firstVisible;
            if (firstVisible - position > 10) {
                actualPosition = position + 10;
            } else if (firstVisible - position < -10) {
                actualPosition = position - 10;
            }

            if (actualPosition != firstVisible) {
                scrollToPosition(actualPosition);
            }

            post(new Runnable() {
                @Override
                public void run() {
                    PageThumbsBarRecyclerView.this.smoothScrollToPosition(position);
                }
            });
        } else {
            smoothScrollToPosition(position);
        }
    }
    /**
     * Without a bound model, nothing happens. Otherwise any fling is stopped and the target is
     * compared with the first fully visible item. A different target is scrolled to, animated when
     * jump is true, and recorded. If the target already leads but differs from the last recorded
     * page, it is re-anchored 10 px in and recorded.
     */
    public void selectPage(int position, boolean jump) {
        if (hasModel()) {
            stopScroll();
            int firstVisible = ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            if (position != firstVisible) {
                if (jump) {
                    smoothScrollToPage(position);
                } else {
                    ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }
                selectedPage = position;
            } else if (selectedPage != firstVisible) {
                ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 10);
                selectedPage = position;
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The model gets one less than the adapter position, so a tap at adapter position 1
        // enables page 0.
        pageModel.setPageEnabled(position - 1, true);
    }

    @Override
    public void onPageUnselected(int position) {
    }

    @Override
    public void setOnPageClickListener(PageSelectionListener pageSelectionListener) {
    }

    static private class CenterSmoothScroller extends LinearSmoothScroller {
        CenterSmoothScroller(Context context) {
            super(context);
        }

        /**
         * Returns the distance that lines the item's end edge up with the container's end edge: a
         * box ending at 1000 and a view ending at 1300 give -300.
         */
        @Override public int calculateDtToFit(int viewStart, int viewEnd, int boxStart,int boxEnd, int snapPreference) {
            return (boxEnd - viewEnd);
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Only DocumentView notifications are handled; a reload rebuilds the adapter only when the
        // sender is a TileManager.
        if (observable instanceof DocumentView) {
            if (o instanceof PageReloadEvent && observable instanceof TileManager) {
                rebuildAdapter(0);
            }
            else if (o instanceof PageSelectedEvent ) {
                int position = ((PageSelectedEvent) o).page;
                selectPage(position, true);
            }
        }
    }
}
