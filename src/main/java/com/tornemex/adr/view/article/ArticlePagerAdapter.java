/*
 * Turns the article list of an ArticleSource into pager pages. For each position it creates a
 * fresh ArticleFragment that carries the article id, the shared host and the over-scroll listener.
 * The count and every item are read from the source on each call, so they follow whatever list the
 * source builds at that moment.
 */
package com.tornemex.adr.view.article;

import android.os.Bundle;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.bookdata.Article;
import app.palette.PullRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ArticlePagerAdapter extends FragmentStatePagerAdapter {

    public interface ArticleSource {
        ArrayList getArticles();
        boolean isReversed();
    }

    private ArticleSource source;
    /**
     * Held weakly so the adapter does not keep the host or the pager listener alive; the same
     * references are handed to every page.
     */
    private WeakReference hostRef;
    private WeakReference pagerRef;

    ArticlePagerAdapter(
            FragmentManager fm,
            ArticleSource source,
            ArticleFragment.ArticleHost host,
            PullRefreshListener pager
    ) {
        // resume only the current page
        super(fm, 1);
        this.source = source;
        hostRef = new WeakReference<>(host);
        pagerRef = new WeakReference<>(pager);
    }

    @Override
    public int getCount() {
        return source.getArticles().size();
    }

    @Override
    public int getItemPosition(Object m) {
        int position = super.getItemPosition(m);
        if (source.isReversed()) {
            // When the list is reversed, POSITION_UNCHANGED and POSITION_NONE both become
            // POSITION_NONE, so the pager recreates that page after a data change. Other positions
            // are mirrored; for example, position 1 of 5 becomes 3.
            position =  position == POSITION_UNCHANGED || position == POSITION_NONE ?
                    POSITION_NONE : (getCount() - position - 1);
        }
        return position;
    }

    @Override
    public Fragment getItem(int position) {
        ArticleFragment page = new ArticleFragment();
        page.setHost(hostRef);
        page.setOverScrollHost(pagerRef);
        Bundle args = new Bundle();
        Article article = (Article) source.getArticles().get(position);
        // The page reads its article through this argument key.
        args.putString("Article_uuid", article.getId());

        page.setArguments(args);
        return page;
    }
}
