/*
 * A WebView that adds a pull-to-refresh touch handler and reports scroll milestones to a single
 * ScrollListener. onScrollChanged compares the scroll position with the content height to detect
 * reaching or leaving the bottom, and it requires a margin before leaving counts.
 * updateBottomState reports only the transitions. canScrollInDirection tells a pager whether
 * horizontal content can still move.
 */
package com.tornemex.adr.view.article;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import app.palette.PullRefreshTouchHandler;
import app.palette.ScrollOffsetProvider;

/**
 * Customized version of the web view to allow for a better handling in ADR
 */

public class CustomWebView extends WebView {

    public ScrollListener scrollListener;
    private PullRefreshTouchHandler overScrollHelper;
    /**
     * The vertical scroll range seen at the last scroll event; it starts at 0.
     */
    private int lastScrollRange;
    private boolean atBottom = false;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupOverScroll();
    }

    private void setupOverScroll() {
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        overScrollHelper = new PullRefreshTouchHandler(this);
        overScrollHelper.setOffsetProvider(new ScrollOffsetProvider() {
            @Override
            public int getOffset() {
                return computeVerticalScrollOffset();
            }
        });
    }

    private void updateBottomState(boolean bottomReached) {
        // Callbacks fire only on a change of state, so repeated bottom events do not notify again.
        if (!atBottom && bottomReached) {
            atBottom = true;
            if (scrollListener != null) {
                scrollListener.onBottomReached();
            }
        } else if (atBottom && !bottomReached) {
            atBottom = false;
            if (scrollListener != null) {
                scrollListener.onBottomLeft();
            }
        } else {
            atBottom = bottomReached;
        }
    }

    /**
     * Checks whether the content can be scrolled horizontally
     * @param direction negative to check towards the start, otherwise towards the end
     *
     * @return true if the content can be scrolled in the given direction, otherwise false
     */
    public boolean canScrollInDirection(int direction) {
        int pos = this.computeHorizontalScrollOffset();
        int length = super.computeHorizontalScrollRange() - super.computeHorizontalScrollExtent();
        // Example: a range of 1200 and an extent of 1000 give a length of 200. At pos 199 the
        // content cannot move further toward the end, and at pos 0 it cannot move toward the
        // start.
        if (length == 0) {
            return false;
        } else if (direction < 0) {
            return pos > 0;
        } else {
            return pos < length - 1;
        }
    }

    public PullRefreshTouchHandler getOverScroll() {
        return overScrollHelper;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        // The handler is told of every scroll before bottom detection runs.
        overScrollHelper.onReleaseScroll();

        int height = getMeasuredHeight();
        int range = computeVerticalScrollRange();

        // Example: the first scroll stores the range. Later scrolls away from the top with the
        // same range call onContentSizeChanged.
        if (range == lastScrollRange && t !=0 ) {
            if (scrollListener != null) {
                scrollListener.onContentSizeChanged();
            }
        } else {
            lastScrollRange = range;
        }

        if (t == 0 && scrollListener != null) {
            scrollListener.onScrolledToTop();
        }

        // Pixels the view has to move away from the bottom before it counts as left
        int fuzz = 15;
        // Example: with a height of 1000 and a range of 3000, the bottom is reached at t 2000, but
        // leaving it needs t below 1985. Between the two values, the state is kept.
        if (t + height >= range) {
            updateBottomState(true);
        } else if (t + height < range - fuzz){
            updateBottomState(false);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        // Size changes go to the handler's onScrollChanged before the WebView handles them itself.
        overScrollHelper.onScrollChanged(w, h, ow, oh);
        super.onSizeChanged(w, h, ow, oh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the handler consumes an event, the WebView never sees it.
        return overScrollHelper.onTouchEvent(ev) || super.onTouchEvent(ev);
    }

    public interface ScrollListener {

        void onBottomReached();

        void onBottomLeft();

        void onContentSizeChanged();

        void onScrolledToTop();
    }
}
