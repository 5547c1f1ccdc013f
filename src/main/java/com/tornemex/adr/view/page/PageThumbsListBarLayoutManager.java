/*
 * Lays out the thumbnail strip as a LinearLayoutManager whose smooth scrolls use its own scroller.
 * That scroller snaps the target item to the start edge on both axes and asks the manager for the
 * scroll direction.
 */
package com.tornemex.adr.view.page;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PageThumbsListBarLayoutManager extends LinearLayoutManager {

    public PageThumbsListBarLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is made for each request, and starting it cancels any smooth scroll
        // already running.
        RecyclerView.SmoothScroller smoothScroller = new ListBarSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class ListBarSmoothScroller extends androidx.recyclerview.widget.LinearSmoothScroller {

        public ListBarSmoothScroller(Context context) {super(context);}

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the manager, which takes its orientation and reverse setting into
            // account when picking the direction.
            return PageThumbsListBarLayoutManager.this
                    .computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }
    }
}
