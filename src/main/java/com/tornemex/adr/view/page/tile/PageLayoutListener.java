package com.tornemex.adr.view.page.tile;

import android.view.View;

/** Once a tile page's image has been laid out, requests its thumbnail at the measured height (once). */
class PageLayoutListener implements View.OnLayoutChangeListener {

    private final TiledPageView view;

    PageLayoutListener(TiledPageView view) {
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom - top <= 0) {
            return;
        }
        v.removeOnLayoutChangeListener(this);
        if (view.page != null) {
            TiledPageView.renderPage(view, view.page);
        }
    }
}
