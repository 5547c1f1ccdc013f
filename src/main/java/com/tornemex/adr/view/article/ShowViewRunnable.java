/*
 * When run, makes the WebView of the fragment held by the given PageViews visible.
 */
package com.tornemex.adr.view.article;

import android.view.View;

class ShowViewRunnable implements Runnable {
    final ArticleFragment.PageViews views;

    ShowViewRunnable(ArticleFragment.PageViews views) {
        this.views = views;
    }

    @Override
    public void run() {
        views.fragment.webView.setVisibility(View.VISIBLE);
    }
}
