/*
 * Performs one login request as a Runnable and reports the outcome to a LoginListener. run drops
 * to background priority, waits 500 ms and hands its thread to onStarted. It then checks for
 * interruption before the request, after it and before reading the token, turning any interruption
 * into a cancellation failure. A successful response whose JSON body holds "token" goes to
 * onSuccess; every other response maps to an ApxError passed to onFailure.
 */
package pax.auth;

import android.os.Process;

import network.HttpRequest;
import network.HttpResponse;

import app.loader.ContentLoader;
import app.pax.ApxError;
import app.pax.ErrorKind;
import app.pax.SetupParameters;

import java.net.MalformedURLException;
import java.net.URL;

import kotlin.jvm.internal.Intrinsics;

import log.Logger;

import org.json.JSONObject;

public class LoginTask implements Runnable {
    final private LoginListener listener;
    final private JSONObject parameters;
    private final URL loginUrl;
    final private ContentLoader context;

    public LoginTask(JSONObject parameters, LoginListener listener, ContentLoader context) throws MalformedURLException {
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(context, "context");
        this.parameters = parameters;
        this.listener = listener;
        this.context = context;
        URL baseUrl = context.getUrl();
        // A missing base URL makes the constructor throw NullPointerException before any task
        // runs.
        Intrinsics.checkNotNull(baseUrl);
        // Resolved relative to the base URL: a base path /api/v1/ gives /api/v1/content/token/,
        // while /api/v1 without the trailing slash gives /api/content/token/.
        this.loginUrl = new URL(baseUrl, "content/" + "token/");
    }

    public interface LoginListener {
        void onSuccess(String token);

        void onFailure(ApxError error);

        void onStarted(LoginTask loginTask, Thread thread);
    }

    @Override
    public void run() {
        // 10 is Android's background thread priority.
        Process.setThreadPriority(10);
        try {
            // An interrupt during this wait reaches the outer catch and is rethrown through
            // sneakyThrow, so onStarted and the listener are never called.
            Thread.sleep(500);
            LoginListener loginListener = listener;
            Thread currentThread = Thread.currentThread();
            Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
            loginListener.onStarted(this, currentThread);
            try {
                // onStarted may just have interrupted this thread because the task is stale; this
                // check turns that into the cancellation failure.
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
                URL url = this.loginUrl;
                SetupParameters source = context.getSource();
                Intrinsics.checkNotNull(source);
                String applicationId = source.getApplicationId();
                SetupParameters source2 = context.getSource();
                Intrinsics.checkNotNull(source2);
                HttpRequest request = new HttpRequest.Builder(url, "POST", applicationId, source2.getRequestTimeoutMillis(), null, null, null, false,  240).body(this.parameters).build();
                HttpResponse httpResponse = request.call();
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
                String token = null;
                if (httpResponse.isSuccessful() && (httpResponse.getBody() instanceof JSONObject)) {
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    } else if (((JSONObject) httpResponse.getBody()).has("token")) {
                        token = ((JSONObject) httpResponse.getBody()).getString("token");
                    }
                    // A successful JSON response without a token key is reported as
                    // INVALID_TOKEN_ERROR.
                    if (token != null) {
                        this.listener.onSuccess(token);
                        return;
                    }
                    LoginListener loginListener2 = this.listener;
                    String message = "Registration failed: " + "status: " + "REJECTED" + ", " + "UNAUTHORIZED" + "." + "Expected token key is missed.";
                    ErrorKind invalidDataError = ErrorKind.INVALID_TOKEN_ERROR;
                    loginListener2.onFailure(new ApxError(message, invalidDataError, (Exception) null, 4, null));
                    return;
                } else if (!Thread.interrupted()) {
                    String message;
                    ErrorKind errorKind;
                    switch (httpResponse.getStatusCode()) {
                        // 401 and 403 both map to INVALID_TOKEN_ERROR; any other code, such as
                        // 500, is NETWORK_ERROR.
                        case 401:
                            message = "The given login info is not valid. " + httpResponse.getStatusCode() + " and response " + httpResponse.getBody();
                            errorKind = ErrorKind.INVALID_TOKEN_ERROR;
                            break;
                        case 403:
                            message = "The login method is not available using the given data. " + httpResponse.getStatusCode() + " and response " + httpResponse.getBody();
                            errorKind = ErrorKind.INVALID_TOKEN_ERROR;
                            break;
                        default:
                            message = "Login request failed with code:  " + httpResponse.getStatusCode() + " and response " + httpResponse.getBody();
                            errorKind = ErrorKind.NETWORK_ERROR;
                            break;
                    }
                    this.listener.onFailure(new ApxError(message, errorKind, (Exception) null, 4, null));
                    return;
                } else {
                    throw new InterruptedException();
                }
            } catch (InterruptedException e) {
                this.listener.onFailure(new ApxError("Login request was cancelled.", ErrorKind.ACTION_CANCELED_ERROR, (Exception) null, 4, null));
                Logger.Companion.log("LoginTask", "task interrupted by pax");
            } catch (Exception e) {
                this.listener.onFailure(new ApxError("Login request failed with exception.", ErrorKind.INTERNAL_ERROR, e));
            }
        } catch (InterruptedException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged from a method that cannot declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
