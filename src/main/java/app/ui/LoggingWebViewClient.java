package app.ui;

import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import l5.l_2;

/**
 * Runs the default WebViewClient behaviour for each callback, and writes a log line only when
 * logging is true.
 */
public abstract class LoggingWebViewClient extends WebViewClient {
	public static final Companion Companion = new Companion(null);

	private final boolean logging;

	public LoggingWebViewClient(boolean logging) {
		this.logging = logging;
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		l_2.f(view, "view");
		l_2.f(url, "url");
		super.doUpdateVisitedHistory(view, url, isReload);
		if (logging) {
			s6.a_2.a.a("doUpdateVisitedHistory: %s", url);
		}
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		l_2.f(view, "view");
		l_2.f(url, "url");
		super.onLoadResource(view, url);
		if (logging) {
			s6.a_2.a.a("onLoadResource: " + url);
		}
	}


	@Override
	public void onPageFinished(WebView view, String url) {
		l_2.f(view, "view");
		l_2.f(url, "url");
		super.onPageFinished(view, url);
		if (logging) {
			s6.a_2.a.a("onPageFinished");
		}
	}


	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		l_2.f(view, "view");
		l_2.f(request, "request");
		l_2.f(error, "error");
		super.onReceivedError(view, request, error);
		if (logging) {
			// getErrorCode and getDescription need API 23; below that the error object's string
			// form is logged.
			if (Build.VERSION.SDK_INT >= 23) {
				s6.a_2.a.b("onReceivedError request: " + request.getUrl() + ", error: (" + error.getErrorCode() + ") " + error.getDescription());
			} else {
				s6.a_2.a.b("onReceivedError request: " + request.getUrl() + ", error: (" + error + ")");
			}
		}
	}


	@Override
	public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
		l_2.f(view, "view");
		l_2.f(request, "request");
		l_2.f(errorResponse, "errorResponse");
		super.onReceivedHttpError(view, request, errorResponse);
		if (logging) {
			s6.a_2.a.b("onReceivedHttpError: " + request.getUrl() + ", error: (" + errorResponse.getStatusCode() + ") " + errorResponse.getReasonPhrase());
		}
	}


	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		l_2.f(view, "view");
		l_2.f(handler, "handler");
		l_2.f(error, "error");
		// The default handling cancels the load on an SSL error; the log line is written
		// afterwards.
		super.onReceivedSslError(view, handler, error);
		if (logging) {
			s6.a_2.a.b("onReceivedSslError: (" + error.getPrimaryError() + ") " + error.getUrl());
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		l_2.f(view, "view");
		l_2.f(request, "request");
		if (logging) {
			s6.a_2.a.a("shouldOverrideUrlLoading: " + request.getUrl());
		}
		// Returns the default decision, so logging never changes whether the load proceeds.
		return super.shouldOverrideUrlLoading(view, request);
	}

	/**
	 * Holds no state; the public constructor ignores its argument.
	 */
	public static final class Companion {
		public Companion(l5.g marker) {
			this();
		}

		private Companion() {
		}
	}
}
