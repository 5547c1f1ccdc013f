/*
 * Pages through the document's pages, bound once through bind(). It gives the model a
 * WeakObserverProxy of itself through setBookmarks and reverses paging to right-to-left when the
 * model reports isLoaded. It builds a PDF group adapter for a PageController or an image adapter
 * otherwise, then moves to the position the model reports through getPageCount(). Each time the
 * pager comes to rest exactly on a page, it reports that page's mirrored index to the model with
 * setCurrentPage; a PageProgressEvent animates back to the model's position. Touch handlers turn
 * an IllegalArgumentException from ViewPager into "not handled" and leave multi-finger gestures to
 * the child views.
 */
package com.tornemex.adr.view.page;

import app.document.DocumentView;
import app.events.PageProgressEvent;
import app.pdf.preview.FadePageTransformer;
import app.theme.WeakObserverProxy;
import app.worker.PageController;
import pager.ImagePageAdapter;
import tile.TileManager;

import com.tornemex.adr.view.widget.ReaderPagerAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class PageViewPager extends ViewPager implements Observer {

    private DocumentView pageModel;
    private ReaderPagerAdapter pagerAdapter;
    /**
     * Set in bind from the model's isLoaded flag; page indices and adapter positions are mirrored
     * while it is true.
     */
    private boolean reversed;

    public PageViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Mirrors the index when reversed: with 10 items, page 2 becomes item 7. It returns early when
     * the pager is already there, and an animated move is posted so that it runs after the current
     * message.
     */
    private void goToPage(final int position, final boolean animate) {
        int pageIndex = position;
        if (reversed) {
            pageIndex = pagerAdapter.getCount() - 1 - position;
        }
        if (pageIndex == getCurrentItem()) {
            return;
        }
        if (!animate) {
            setCurrentItem(pageIndex, animate);
        } else {
            final int target = pageIndex;
            post(new Runnable() {
                @Override
                public void run() {
                    setCurrentItem(target, animate);
                }
            });
        }
    }

    // maps between adapter positions and page indices when the layout is reversed
    private int mirrorIndex(int i) {
        // The mapping is its own inverse, so it converts adapter positions to page indices and
        // back.
        return reversed ? pagerAdapter.getCount() - 1 - i : i;
    }

    private void notifyPageSelected(int position) {
        pageModel.setCurrentPage(position);
    }

    /**
     * A PageController gets a new group adapter on every call. An image adapter is created once
     * and afterwards refreshed in place, with the current page's view invalidated so that it
     * redraws.
     */
    private void setupAdapter(FragmentManager fragmentManager) {
        if (pageModel instanceof PageController) {
            pagerAdapter = new PdfGroupPagerAdapter(fragmentManager,  PageController.PageControllerHolder.getInstance().getActiveRanges());
        } else {
            if (pagerAdapter == null) {
                pagerAdapter = ImagePageAdapter.create(fragmentManager, (TileManager) pageModel);
            } else {
                ((ImagePageAdapter)pagerAdapter).refresh();
                View root = pagerAdapter.getItem(getCurrentItem()).getView();
                if (root != null){
                    root.invalidate();
                }
            }
        }
        setAdapter(pagerAdapter);
    }

    public void refreshAdapter(FragmentManager fragmentManager) {
        if (pageModel != null) {
            setupAdapter(fragmentManager);
            pagerAdapter.notifyDataSetChanged();
            // Jumps without animation, and does nothing before bind has set a model.
            goToPage(pageModel.getPageCount(), false);
        }
    }

    public void bind(final DocumentView model, FragmentManager fragmentManager) {
        pageModel = model;
        WeakObserverProxy pageChangeObserver = new WeakObserverProxy(this, pageModel.getChangeNotifier());
        ArrayList<Observer> observers = new ArrayList<>();
        observers.add(pageChangeObserver);
        pageModel.setBookmarks(observers);

        reversed = pageModel.isLoaded();
        if (reversed) {
            this.setLayoutDirection(LAYOUT_DIRECTION_RTL);
        } else {
            this.setLayoutDirection(LAYOUT_DIRECTION_LTR);
        }

        setupAdapter(fragmentManager);
        pagerAdapter.notifyDataSetChanged();

        setPageTransformer(false, new FadePageTransformer());
        int pageCount = pageModel.getPageCount();
        // The same mirroring as mirrorIndex, written out: with 10 items and a reported position of
        // 3, a reversed pager starts on item 6.
        setCurrentItem(reversed ? pagerAdapter.getCount() - 1 - pageCount : pageCount, false);

        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Reports a page only when both offsets are exactly zero, meaning the pager has
                // settled on that page; onPageSelected is left empty.
                if (positionOffsetPixels == 0 && Float.compare(positionOffset, 0) == 0) {
                    notifyPageSelected(mirrorIndex(position));
                }
            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // Gestures with more than one pointer are never intercepted, so they stay with the
            // child views.
            if (event.getPointerCount() != 1) { return false; }
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException exception) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException ignore) {
            return false;
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Any PageProgressEvent from a DocumentView moves the pager, with animation, to the
        // position given by getPageCount().
        if (observable instanceof DocumentView) {
            if (o instanceof PageProgressEvent) {
                goToPage(pageModel.getPageCount(), true);
            }
        }
    }
}
