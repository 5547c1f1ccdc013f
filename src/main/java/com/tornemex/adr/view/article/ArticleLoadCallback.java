/*
 * Receives an article loader's result and shows it in the WebView of one ArticleFragment. A URL is
 * loaded directly, and an HTML string is loaded against the document's articles URL. Both paths
 * post their work to the main thread and then report the article id to the fragment's host.
 * Missing content only logs an error.
 */
package com.tornemex.adr.view.article;

import android.os.Handler;
import android.os.Looper;

import com.tornemex.adr.AdrApp;

import app.bookdata.ArticleLoader;
import app.document.Publication;
import log.Logger;

class ArticleLoadCallback implements ArticleLoader.Callback {
    final ArticleFragment page;
    final String articleId;
    final Publication service;

    ArticleLoadCallback(
            ArticleFragment page,
            String articleId,
            Publication service
    ) {
        this.page = page;
        this.articleId = articleId;
        this.service = service;
    }

    @Override
    public void onNoContent() {
        // Only logs. The page is left as it is, and the message records whether the publication is
        // remote.
        Logger.error("ADRArticleFragment",
                "Could not load article: " + articleId + ". Streaming mode is active: " + service.isRemote());
    }

    @Override
    public void onContent(final String url, final String data, final boolean isUrl) {
        // A Handler on the main Looper lets onContent be called from any thread, because the
        // WebView may only be touched on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        if (isUrl) {
            // A null URL counts as no content, and nothing is posted.
            if (url == null) {
                onNoContent();
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    page.webView.loadUrl(url);
                    // The fragment holds its host weakly, so the notification is skipped when the
                    // reference is missing or cleared. The article id, not the URL, is what gets
                    // passed to onPageUrl.
                    Object host = page.hostRef != null ? page.hostRef.get() : null;
                    if (host != null) {
                        ((ArticleFragment.ArticleHost) host).onPageUrl(articleId);
                    }
                }
            });
        } else {
            if (data == null) {
                onNoContent();
                return;
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // With the articles URL as the base, relative links and resources in the HTML
                    // resolve against it.
                    page.webView.loadDataWithBaseURL(AdrApp.getArticle().getArticlesUrl() ,data,
                            "text/html; charset=utf-8", "UTF-8", null);

                    Object host = page.hostRef != null ? page.hostRef.get() : null;
                    if (host != null) {
                        ((ArticleFragment.ArticleHost) host).onPageUrl(articleId);
                    }
                }
            });
        }
    }
}
