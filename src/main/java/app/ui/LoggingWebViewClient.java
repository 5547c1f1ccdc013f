/*
 * Abstract WebViewClient base that keeps WebViewClient's default result for every callback it
 * overrides and, when logging is set, writes one Timber line per callback: debug for history
 * updates, resource loads, page finish and URL loading, error for load, HTTP and SSL failures.
 * Most overrides call super first, so a subclass that calls super keeps both the default handling
 * and the log line.
 */
package app.ui;

import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;

public abstract class LoggingWebViewClient extends WebViewClient {
	public static final Companion Companion = new Companion(null);

	/**
	 * Fixed at construction; when false each override only delegates to WebViewClient.
	 */
	private final boolean logging;

	public LoggingWebViewClient(boolean logging) {
		this.logging = logging;
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		Intrinsics.checkNotNullParameter(view, "view");
		Intrinsics.checkNotNullParameter(url, "url");
		super.doUpdateVisitedHistory(view, url, isReload);
		if (logging) {
			// The url is passed as a format argument here, while the other callbacks build their
			// message by concatenation.
			timber.log.Timber.Forest.d("doUpdateVisitedHistory: %s", url);
		}
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		Intrinsics.checkNotNullParameter(view, "view");
		Intrinsics.checkNotNullParameter(url, "url");
		super.onLoadResource(view, url);
		if (logging) {
			timber.log.Timber.Forest.d("onLoadResource: " + url);
		}
	}


	@Override
	public void onPageFinished(WebView view, String url) {
		Intrinsics.checkNotNullParameter(view, "view");
		Intrinsics.checkNotNullParameter(url, "url");
		super.onPageFinished(view, url);
		if (logging) {
			// Only the callback name is logged, not the url.
			timber.log.Timber.Forest.d("onPageFinished");
		}
	}


	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		Intrinsics.checkNotNullParameter(view, "view");
		Intrinsics.checkNotNullParameter(request, "request");
		Intrinsics.checkNotNullParameter(error, "error");
		super.onReceivedError(view, request, error);
		if (logging) {
			// WebResourceError.getErrorCode and getDescription need API 23; below that the error
			// object's toString is logged.
			if (Build.VERSION.SDK_INT >= 23) {
				timber.log.Timber.Forest.e("onReceivedError request: " + request.getUrl() + ", error: (" + error.getErrorCode() + ") " + error.getDescription());
			} else {
				timber.log.Timber.Forest.e("onReceivedError request: " + request.getUrl() + ", error: (" + error + ")");
			}
		}
	}


	@Override
	public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
		Intrinsics.checkNotNullParameter(view, "view");
		Intrinsics.checkNotNullParameter(request, "request");
		Intrinsics.checkNotNullParameter(errorResponse, "errorResponse");
		super.onReceivedHttpError(view, request, errorResponse);
		if (logging) {
			// Logs status code and reason phrase, e.g. "(404) Not Found".
			timber.log.Timber.Forest.e("onReceivedHttpError: " + request.getUrl() + ", error: (" + errorResponse.getStatusCode() + ") " + errorResponse.getReasonPhrase());
		}
	}


	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		Intrinsics.checkNotNullParameter(view, "view");
		Intrinsics.checkNotNullParameter(handler, "handler");
		Intrinsics.checkNotNullParameter(error, "error");
		// Super keeps WebViewClient's default for SSL errors, which cancels the load; the log adds
		// the primary error code and URL.
		super.onReceivedSslError(view, handler, error);
		if (logging) {
			timber.log.Timber.Forest.e("onReceivedSslError: (" + error.getPrimaryError() + ") " + error.getUrl());
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		Intrinsics.checkNotNullParameter(view, "view");
		Intrinsics.checkNotNullParameter(request, "request");
		// Logs before delegating and returns super's answer, so loading is not overridden here.
		if (logging) {
			timber.log.Timber.Forest.d("shouldOverrideUrlLoading: " + request.getUrl());
		}
		return super.shouldOverrideUrlLoading(view, request);
	}

	public static final class Companion {
		/**
		 * The public constructor only forwards to the private one and ignores the marker.
		 */
		public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {
		}
	}
}
