/*
 * A ViewPager that lets a SwipeDelegate block paging, and lets a CustomWebView keep horizontal
 * drags that it can still scroll. Touch interception and handling defer to the delegate when one
 * is set and still reachable. Otherwise paging works as usual.
 */
package com.tornemex.adr.view.article;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;

/**
 * A custom implementation of ViewPager
 */

public class CustomViewPager extends ViewPager {

    private WeakReference delegateRef;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // ViewPager passes the finger movement as dx, so -dx is the content's scroll direction.
        // Example: dragging right gives a positive dx, and canScrollInDirection(-dx) asks whether
        // the page can still move toward its start. If it can, the pager leaves the gesture to the
        // web view.
        if (v instanceof CustomWebView) {
            return ((CustomWebView)v).canScrollInDirection(-dx);
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (delegateRef != null) {
            SwipeDelegate delegate = (SwipeDelegate) delegateRef.get();
            if (delegate != null) {
                // When the delegate refuses, the pager neither intercepts nor consumes the event,
                // so the children keep it.
                if (delegate.canSwipe()) {
                    return super.onInterceptTouchEvent(ev);
                } else {
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (delegateRef != null) {
            SwipeDelegate delegate = (SwipeDelegate) delegateRef.get();
            if (delegate != null) {
                if (delegate.canSwipe()) {
                    return super.onTouchEvent(ev);
                } else {
                    return false;
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    public void setDelegate(SwipeDelegate delegate) {
        // Held weakly; once the delegate is collected, the pager behaves like a plain ViewPager.
        delegateRef = new WeakReference(delegate);
    }

    interface SwipeDelegate {

        boolean canSwipe();
    }
}
