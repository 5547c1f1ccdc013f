/*
 * Hosts a web page under a toolbar. onViewCreated enables JavaScript and DOM storage, attaches a
 * web view client, and loads the arg_url argument, either as a GET or, when arg_post_params holds
 * a Map, as a form POST. The client forwards history updates, finished pages and load errors to
 * overridable hooks, and subclasses intercept a URL or an error by returning true. A progress
 * indicator is shown when the view is created and hidden when a page finishes. Toolbar callbacks
 * delegate to the NavigationListener defaults, and back navigation walks the web view's own
 * history.
 */
package app.menu;

import app.binding.WebPageBinding;
import app.ui.LoggingWebViewClient;
import app.viewmodel.ProgressListener;
import analytics.Screen;

import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.app.fragment.base.BaseFragment;
import com.dalbedor.clubtimmisa.app.widget.toolbar.CTToolbar;
import com.dalbedor.clubtimmisa.app.widget.toolbar.Toolbar;

import logging.AppLog;
import kotlin.text.Charsets;

import kotlin.Unit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class WebPageFragment extends BaseFragment<WebPageBinding> implements MainActivity.NavigationListener {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Becomes true when the first page finishes and stays true.
     */
    private boolean pageLoaded;
    private final Screen screen;
    /**
     * Fixed at true; isContentReady returns it.
     */
    private final boolean toolbarEnabled;
    private final LoggingWebViewClient webViewClient;

    public WebPageFragment() {
        BaseBundle arguments = getArguments();
        this.screen = (Screen) (arguments != null ? arguments.get("arg_screen") : null);
        this.toolbarEnabled = true;
        // Anonymous client that forwards events to the fragment's hooks; each override runs the
        // superclass behaviour only when the hook does not handle the event.
        this.webViewClient = new LoggingWebViewClient(false) {



            @Override
            public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
                Intrinsics.checkNotNullParameter(webView, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                // A true result from shouldOverrideUrl suppresses the default history update for
                // this URL.
                if (!WebPageFragment.this.shouldOverrideUrl(webView, url, isReload)) {
                    super.doUpdateVisitedHistory(webView, url, isReload);
                }
            }


            @Override
            public void onPageFinished(WebView webView, String url) {
                Intrinsics.checkNotNullParameter(webView, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                // Default handling runs first, and then the fragment marks the page loaded and
                // hides progress.
                super.onPageFinished(webView, url);
                WebPageFragment.this.onPageLoaded(url);
            }


            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                Intrinsics.checkNotNullParameter(webView, "view");
                Intrinsics.checkNotNullParameter(webResourceRequest, "request");
                Intrinsics.checkNotNullParameter(webResourceError, "error");
                // Returning true from onLoadError consumes the error, so the default handling is
                // skipped.
                if (!WebPageFragment.this.onLoadError(webView, webResourceRequest, webResourceError)) {
                    super.onReceivedError(webView, webResourceRequest, webResourceError);
                }
            }
        };
    }

    @Override
    public void bindToolbar(Toolbar toolbar) {
        MainActivity.NavigationListener.DefaultImpls.bindToolbar(this, toolbar);
    }

    /**
     * Hook for subclasses; returning false lets the client record history as usual.
     */
    public boolean shouldOverrideUrl(WebView webView, String url, boolean isReload) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        return false;
    }

    @Override
    public boolean onMenuItemLongPress(int i, View view) {
        return MainActivity.NavigationListener.DefaultImpls.onMenuItemLongPress(this, i, view);
    }

    @Override
    protected WebPageBinding createBinding(LayoutInflater layoutInflater) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The web view and toolbar used by the other methods come from the binding inflated here.
        WebPageBinding inflate = WebPageBinding.inflate(layoutInflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }

    /**
     * Logs the URI at debug level, then loads its string form in the binding's web view.
     */
    protected final void loadUri(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        AppLog.logger.debug("Loading URI: " + uri);
        ((WebPageBinding) getBinding()).webView.loadUrl(uri.toString());
    }

    /**
     * Works like loadUri but takes a plain string; AboutFragment calls it with its resolved page
     * URL.
     */
    protected final void loadUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        AppLog.logger.debug("Loading URL: " + url);
        ((WebPageBinding) getBinding()).webView.loadUrl(url);
    }

    /**
     * The client calls this for each finished page; when there is no progress presenter, only the
     * flag is set.
     */
    protected void onPageLoaded(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.pageLoaded = true;
        ProgressListener progressListener = getProgressPresenter();
        if (progressListener != null) {
            progressListener.hide();
        }
    }

    /**
     * Hook for subclasses; returning false hands the error back to the client's default handling.
     */
    public boolean onLoadError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        Intrinsics.checkNotNullParameter(webResourceError, "error");
        return false;
    }

    // Sends the params URL-encoded as a form body.
    protected final void postUrl(String url, Map<String, ? extends Object> params) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(params, "params");
        // Keys are appended as they are, values are URL-encoded as UTF-8, and pairs are joined
        // with & in the map's iteration order; for example {a: "x y", b: 1} becomes a=x+y&b=1.
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry next : params.entrySet()) {
                // The separator goes before every pair except the first.
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append((String) next.getKey());
                sb.append("=");
                sb.append(URLEncoder.encode(next.getValue().toString(), Charsets.UTF_8.name()));
            }
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure the error is logged and the body built so far is still
            // posted.
            AppLog.logger.error((Throwable) e);
        }
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
        // WebView.postUrl takes the body as bytes, so the string is converted with UTF-8.
        byte[] bytes = sb2.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        AppLog.logger.debug("Post request: " + url + " data: " + sb2);
        ((WebPageBinding) getBinding()).webView.postUrl(url, bytes);
    }

    @Override
    public void onMenuItemClick(int i, View view) {
        MainActivity.NavigationListener.DefaultImpls.onMenuItemClick(this, i, view);
    }

    @Override
    public void onNavigationClick(View view) {
        MainActivity.NavigationListener.DefaultImpls.onNavigationClick(this, view);
    }

    @Override
    public boolean isContentReady() {
        // Returns the fixed toolbarEnabled value, which is true.
        return this.toolbarEnabled;
    }

    @Override
    public void onToolbarAction(View view) {
        MainActivity.NavigationListener.DefaultImpls.onToolbarAction(this, view);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Progress is shown before any load starts, and onPageLoaded hides it.
        ProgressListener progressListener = getProgressPresenter();
        if (progressListener != null) {
            progressListener.show();
        }

        WebView webView = ((WebPageBinding) getBinding()).webView;
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled before the client is set and before any URL is
        // loaded.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(this.webViewClient);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arg_url nothing is loaded here; AboutFragment loads its own URL after this
            // method returns.
            String string = arguments.getString("arg_url");
            if (string != null) {
                // Post params switch the page load to a POST request.
                Object serializable = arguments.getSerializable("arg_post_params");
                Unit unit = null;
                // A value that is not a Map counts as absent, which falls back to a GET load.
                if (!(serializable instanceof Map)) {
                    serializable = null;
                }
                Map map = (Map) serializable;
                if (map != null) {
                    postUrl(string, map);
                    unit = Unit.INSTANCE;
                }
                // unit stays null only when no post params were found, and that selects loadUrl.
                if (unit == null) {
                    loadUrl(string);
                }
            }
            CTToolbar cTToolbar = ((WebPageBinding) getBinding()).toolbar;
            // The toolbar is set up whenever arguments exist, even without a URL, with main action
            // 1 and a visible profile button as defaults.
            cTToolbar.setActionMain(arguments.getInt("arg_main_action", 1));
            cTToolbar.setProfileButtonVisible(arguments.getBoolean("arg_show_profile_button", true));
        }
    }

    @Override
    protected Screen getScreenTracker() {
        // Reads arg_screen on every call and gives null when there are no arguments or the key is
        // missing.
        return (Screen) (getArguments() != null ? getArguments().getSerializable("arg_screen") : null);
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        MainActivity.NavigationListener.DefaultImpls.setupToolbar(this, toolbar);
    }

    // Navigates back inside the web view when possible; true if it did.
    @Override
    public boolean isModal() {
        // When the history is empty, nothing changes and false is returned.
        boolean canGoBack = ((WebPageBinding) getBinding()).webView.canGoBack();
        if (canGoBack) {
            ((WebPageBinding) getBinding()).webView.goBack();
        }
        return canGoBack;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
