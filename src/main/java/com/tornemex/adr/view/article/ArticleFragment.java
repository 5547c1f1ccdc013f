/*
 * Shows one article in a CustomWebView, applies the read-mode style to it, and reveals a
 * next-article card when the reader reaches the bottom. The host objects arrive as weak references
 * through setHost and setOverScrollHost before the view is created. The host supplies the executor
 * on which an ArticleLoader with an ArticleLoadCallback loads the article. When a page finishes
 * loading, injectScripts runs the style script, and its callback schedules showing the web view
 * and hiding the progress bar. Between onResume and onPause the fragment observes ReadModeSettings
 * to restyle itself, and it receives the web view's scroll events through ArticleScrollHandler.
 */
package com.tornemex.adr.view.article;

import app.bookdata.Article;
import app.bookdata.ArticleLoader;
import app.document.Publication;
import app.fragments.LocaleAwareFragment;
import app.palette.PullRefreshListener;
import app.readmode.ReadModeSettings;
import app.theme.ButtonDrawables;
import app.theme.WeakObserverProxy;

import com.tornemex.adr.AdrApp;

import res.AnimRes;
import res.IdRes;
import res.LayoutRes;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;

/**
 * Fragment in which a WebView will display an article
 *
 */
public class ArticleFragment extends LocaleAwareFragment implements Observer {

    /**
     * Created with the fragment but attached to the web view only while the fragment is resumed.
     * It holds the fragment weakly, so the web view's listener does not keep the fragment
     * reachable.
     */
    private final ArticleScrollHandler scrollHandler = new ArticleScrollHandler(this);
    CustomWebView webView;
    /**
     * Shown while the html file is loading
     */
    ProgressBar progressBar;
    // CallBack used to handle events in the parent view
    WeakReference hostRef;
    /**
     * Read from the Article_uuid argument. It is used both to load the article and to find the
     * article after it.
     */
    private String articleUuid;
    private ADRNextArticleView nextArticleView;
    /**
     * Must be set before onCreateView, because its referent is cast to PullRefreshListener there.
     */
    private WeakReference overScrollHostRef;
    /**
     * A weak proxy, registered on ReadModeSettings in onResume and removed in onPause.
     */
    private WeakObserverProxy observer;

    /**
     * Turns web view scroll events into showing or hiding the next-article card. Each callback
     * does nothing once the fragment has been collected.
     */
    private static class ArticleScrollHandler implements CustomWebView.ScrollListener {

        final WeakReference hostRef;

        ArticleScrollHandler(ArticleFragment owner) {
            hostRef = new WeakReference(owner);
        }

        @Override
        public void onBottomReached() {
            if (hostRef.get() != null) {
                updateNextArticle((ArticleFragment) hostRef.get(), true);
            }

        }

        @Override
        public void onBottomLeft() {
            if (hostRef.get() != null) {
                hideNextArticle((ArticleFragment) hostRef.get(), true);
            }
        }

        /**
         * A content size change hides the card and reports onScrolledToBottom to the host.
         */
        @Override
        public void onContentSizeChanged() {
            if (hostRef.get() != null) {
                ArticleFragment fragment = (ArticleFragment) hostRef.get();
                hideNextArticle(fragment, true);
                if (fragment.hostRef.get() != null) {
                    ((ArticleHost)fragment.hostRef.get()).onScrolledToBottom();
                }
            }
        }

        @Override
        public void onScrolledToTop() {
        }
    }

    private void injectScripts() {
        // The script is built from the current read-mode settings, so calling this again restyles
        // the page already loaded.
        String script = ReadModeSettings.Holder.getInstance().buildStyleScript(getContext());
        // Inside the callback, this is the PageViews instance, and the posted runnables receive
        // it.
        webView.evaluateJavascript(script, new PageViews(this) {
            @Override
            public void onReceiveValue(String value) {
                // A page load leaves the web view invisible, so the first style pass after it
                // reveals the view 200 ms later on the main thread. Passes made while the view is
                // already visible skip this.
                if (webView.getVisibility() != View.VISIBLE) {
                    new Handler(Looper.getMainLooper()).postDelayed(new ShowViewRunnable(this), 200);
                }
                // The progress bar is hidden by a posted runnable unless it is already gone.
                if (progressBar.getVisibility() != View.GONE) {
                    progressBar.post(new HideCloseButtonRunnable(this));
                }
            }
        });
    }

    /**
     * Shows the card for the article after articleUuid, or hides it when there is none. When a
     * next article exists, it is rebound even if the card is already visible.
     */
    static void updateNextArticle(final ArticleFragment fragment, boolean animate) {
        final Publication publication = AdrApp.getArticle();
        if (publication == null) {
            return;
        }

        Article next = publication.getNextArticle(fragment.articleUuid, false, false);

        if (next != null) {
            fragment.nextArticleView.bindArticle(next);

            // The show animation runs only when the card goes from GONE to visible and the
            // fragment still has a context. Otherwise the card is simply made visible.
            if (animate && fragment.nextArticleView.getVisibility() == View.GONE) {
                fragment.nextArticleView.setVisibility(View.VISIBLE);
                if (fragment.getContext() != null) {
                    Animation animation = AnimationUtils.loadAnimation(fragment.getContext(), AnimRes.next_article_show);
                    fragment.nextArticleView.startAnimation(animation);
                }
            } else {
                fragment.nextArticleView.setVisibility(View.VISIBLE);
            }

        } else {
            fragment.nextArticleView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing before the view exists. The overscroll host must already be set.
     */
    private void attachScrollHandler() {
        if(webView == null) {
            return;
        }
        webView.scrollListener = scrollHandler;
        webView.getOverScroll().setListener(((PullRefreshListener) overScrollHostRef.get()));
    }

    static void hideNextArticle(final ArticleFragment fragment, boolean animate) {
        // Animates only when the card is visible and a context exists. Every path ends with the
        // card GONE.
        if (animate && fragment.nextArticleView.getVisibility() == View.VISIBLE) {
            if (fragment.getContext() != null) {
                Animation animation = AnimationUtils.loadAnimation(fragment.getContext(), AnimRes.next_article_hide);
                fragment.nextArticleView.setVisibility(View.GONE);
                fragment.nextArticleView.startAnimation(animation);
            } else {
                fragment.nextArticleView.setVisibility(View.GONE);
            }
        } else {
            fragment.nextArticleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, articleUuid stays null.
            articleUuid = bundle.getString("Article_uuid");
        }
        // Created once here, but registered only while the fragment is resumed.
        observer = new WeakObserverProxy(this, ReadModeSettings.Holder.getInstance());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutRes.fragment_article, container, false);
        // Initialize all UI elements related to the web view
        webView = (CustomWebView) view.findViewById(IdRes.article_web_view);
        progressBar = (ProgressBar) view.findViewById(IdRes.article_progress_bar);
        ConstraintLayout articleLayout = (ConstraintLayout) view.findViewById(IdRes.article_layout);

        //Set the visibility to GONE first
        webView.setVisibility(View.GONE);
        // Needs setOverScrollHost to have been called before the view is created.
        webView.getOverScroll().setListener(((PullRefreshListener) overScrollHostRef.get()));
        progressBar.getIndeterminateDrawable().setColorFilter(ButtonDrawables.getFallbackColor(AdrApp.SingletonManager.getInstance().getDesign()), PorterDuff.Mode.SRC_IN);

        // Uses hardware layers from API 22 (LOLLIPOP_MR1) on and software layers below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        // JavaScript must be enabled for the style script that injectScripts evaluates. File and
        // content access let the WebView read local files and content URIs.
        settings.setJavaScriptEnabled(true);

        // Pre-render the background colour of the selected template
        webView.setBackgroundColor(ReadModeSettings.Holder.getInstance().getSelectedTemplate().getBackground());
        // The layout behind the web view gets the same background, so the area shows template
        // colours before the article appears.
        articleLayout.setBackgroundColor(ReadModeSettings.Holder.getInstance().getSelectedTemplate().getBackground());

        // INVISIBLE, unlike GONE, keeps the web view laid out while the page loads.
        webView.setVisibility(View.INVISIBLE);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished load is restyled, and the view is revealed from the script
                // callback.
                injectScripts();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every new load hides the view again until its styling is done.
                webView.setVisibility(View.INVISIBLE);
            }
        });

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (hostRef != null && hostRef.get() != null) {
                        ArticleHost handler = (ArticleHost)hostRef.get();
                        handler.onViewTouched();
                    }
                }
                // Returning false leaves the gesture to the WebView, while the host is told about
                // each finger release.
                return false;
            }
        });

        nextArticleView = (ADRNextArticleView) view.findViewById(IdRes.article_next_article);
        // Stays hidden until the scroll handler reports that the bottom was reached.
        nextArticleView.setVisibility(View.GONE);
        nextArticleView.setClickListener(new ADRNextArticleView.ClickListener() {
            @Override
            public void onClick() {
                if (hostRef != null && hostRef.get() != null) {
                    ArticleHost handler = (ArticleHost)hostRef.get();
                    handler.onNextArticleClicked();
                }
            }
        });

        // This is a static switch, so it applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(false);

        return view;
    }

    @Override
    public void onDestroy() {
        if (observer != null) {
            // Only the reference is dropped; the proxy was already unregistered in onPause.
            observer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // The web view must not be used after destroy. clearCache(true) also removes the disk
        // cache files.
        webView.stopLoading();
        webView.clearCache(true);
        webView.destroy();
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops restyle notifications and scroll callbacks while the fragment is paused; onResume
        // restores both.
        ReadModeSettings.Holder.getInstance().deleteObserver(observer);
        if (webView != null) {
            webView.scrollListener = null;
            webView.getOverScroll().setListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ReadModeSettings.Holder.getInstance().addObserver(observer);
        attachScrollHandler();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        attachScrollHandler();
        webView.setVisibility(View.INVISIBLE);
        String id = articleUuid;

        // The spinner shows while the article loads, and the web view stays invisible until
        // injectScripts reveals it.
        progressBar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);

        // Retrieve the publication
        Publication publication = AdrApp.getArticle();
        //Instanciate the reader article loader
        if (hostRef.get() != null && publication != null) {
            // setHost must have been called before the view is created. With no live host or no
            // publication, nothing is loaded.
            ArticleHost host = (ArticleHost) hostRef.get();
            host.getExecutor().execute(new ArticleLoader(new ArticleLoadCallback(this, id, publication), id, publication));
        }
    }

    /**
     * Triggered when the state of the observable is changed
     */
    @Override
    public void update(Observable o, Object arg) {
        // Called from ReadModeSettings notifications while the fragment is resumed. It restyles
        // the page, its background and the next-article card.
        injectScripts();
        webView.setBackgroundColor(ReadModeSettings.Holder.getInstance().getSelectedTemplate().getBackground());
        if (nextArticleView != null) {
            nextArticleView.applyTheme();
        }
    }

    /**
     * Sets the host receiving the events of this fragment
     */
    public void setHost(WeakReference weakReference) {
        hostRef = weakReference;
    }

    /**
     * Its referent must be a PullRefreshListener. It is read in onCreateView and in
     * attachScrollHandler.
     */
    public void setOverScrollHost(WeakReference overScrollHost) {
        overScrollHostRef = overScrollHost;
    }

    /**
     * Implemented by the object passed to setHost, which supplies the loading executor and
     * receives touch, next-article and bottom events.
     */
    interface ArticleHost {
        ExecutorService getExecutor();
        void onPageUrl(String url);
        void onNextArticleClicked();
        void onViewTouched();
        void onScrolledToBottom();
    }

    /** Callback of the style script, holding the fragment whose views it reveals. */
    abstract static class PageViews implements ValueCallback<String> {
        final ArticleFragment fragment;

        PageViews(ArticleFragment fragment) {
            this.fragment = fragment;
        }
    }
}
