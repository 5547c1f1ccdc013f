/*
 * Logs, under one tag, the parts of each request and response switched on through the chainable
 * show setters, then passes the request on unchanged.
 */
package translation.api;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs the language server's traffic; each part is off until its show... switch turns it on.
 */
public final class LoggingInterceptor implements Interceptor {

    private static final String TAG = "LanguageCenter";
    /**
     * Caps the response body read for the log at 64 KiB; peekBody reads a copy, so the caller
     * still gets the full body.
     */
    private static final long MAX_BODY = 64 * 1024;

    private boolean requestUrl;
    private boolean requestHeader;
    private boolean requestBody;
    private boolean responseBody;

    public LoggingInterceptor showRequestURL(boolean show) {
        requestUrl = show;
        return this;
    }

    public LoggingInterceptor showRequestHeader(boolean show) {
        requestHeader = show;
        return this;
    }

    public LoggingInterceptor showRequestBody(boolean show) {
        requestBody = show;
        return this;
    }

    public LoggingInterceptor showResponseBody(boolean show) {
        responseBody = show;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (requestUrl) {
            Log.d(TAG, request.method() + " " + request.url());
        }
        if (requestHeader) {
            Log.d(TAG, request.headers().toString());
        }
        if (requestBody && request.body() != null) {
            // The request body is written into an in-memory buffer only to read it as UTF-8 text
            // for the log.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            Log.d(TAG, buffer.readUtf8());
        }
        Response response = chain.proceed(request);
        if (responseBody) {
            // Logged after the call returns, as the status code followed by at most MAX_BODY bytes
            // of the body.
            Log.d(TAG, response.code() + " " + response.peekBody(MAX_BODY).string());
        }
        return response;
    }
}
