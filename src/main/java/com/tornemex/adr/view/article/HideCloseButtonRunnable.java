/*
 * When run, hides the progress bar of the fragment held by the given PageViews and removes it from
 * layout.
 */
package com.tornemex.adr.view.article;

import android.view.View;

class HideCloseButtonRunnable implements Runnable {
    final ArticleFragment.PageViews views;

    HideCloseButtonRunnable(ArticleFragment.PageViews views) {
        this.views = views;
    }

    @Override
    public void run() {
        views.fragment.progressBar.setVisibility(View.GONE);
    }
}
