/*
 * Runs a login against the backend and keeps at most one login in flight. loginWithExternalToken
 * returns early when a non-expired token is cached and rejects an empty token. Otherwise it wraps
 * the token with buildLoginBody and hands it to startLoginTask, which runs a LoginTask through the
 * sequential executor. The volatile loginTask field is the shared state: each task's callbacks
 * compare their own task with it, so after cancelLoginTask, logout or a newer login has replaced
 * it they report a cancellation instead. On success the token is cached in the ContentLoader and
 * the optional EventsManager from setSession starts a session.
 */
package pax.auth;

import app.events.EventsManager;
import app.loader.AppExecutors;
import app.loader.ContentLoader;
import app.pax.ApxError;
import app.pax.ErrorKind;
import app.pax.SetupParameters;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import auth2.TokenExpiry;

import android.util.Log;

import java.net.MalformedURLException;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthenticationManager {
    final private ContentLoader context;
    /**
     * The login currently allowed to report; volatile because the caller's thread sets it while
     * the worker thread reads it in the listener callbacks.
     */
    private volatile LoginTask loginTask;
    /**
     * Worker thread of the current login, recorded by onStarted so cancelLoginTask can interrupt
     * it; null until the task starts running.
     */
    private volatile Thread loginThread;
    private EventsManager event;

    public AuthenticationManager(ContentLoader contentLoader) {
        Intrinsics.checkNotNullParameter(contentLoader, "apxContext");
        this.context = contentLoader;
    }

    /**
     * Example: credentials {token=abc} with null metadata give
     * {"credentials":{"token":"abc"},"app_id":...}; org.json's put with a null value removes the
     * key, so app_id is left out when there are no setup parameters.
     */
    private final JSONObject buildLoginBody(Map<String, String> credentials, Map<String, String> userMetadata) throws JSONException {
        JSONObject credentialsJson = new JSONObject(credentials);
        JSONObject body = new JSONObject();
        body.put("credentials", credentialsJson);
        SetupParameters source = context.getSource();
        body.put("app_id", source != null ? source.getApplicationId() : null);
        if (userMetadata != null) {
            body.put("user_metadata", new JSONObject(userMetadata));
        }
        return body;
    }

    private final void startLoginTask(JSONObject body, final Function0 success, final Function1 failure) throws MalformedURLException {
        // This failure is invoked directly on the caller's thread, not posted to the UI executor,
        // and no task is created.
        if (!context.isReady()) {
            failure.invoke(new ApxError("Pax must be setted up before performing this action.", ErrorKind.SETUP_ERROR, null, 4, null));
            return;
        }
        // Cancelling first keeps one login in flight; the old task's callbacks then see a
        // different loginTask and report cancellation.
        if (this.loginTask != null) {
            cancelLoginTask();
        }
        // Staleness check shared by the listener; its task field is filled in only after the
        // LoginTask exists, because the task's constructor needs the listener first.
        final class LoginCancelCheck extends Lambda implements Function0 {
            LoginTask task;

            LoginCancelCheck() {
                super(0);
            }

            // True when the task was cancelled meanwhile; the failure callback is then sent on the UI thread
            public final boolean isCancelled() {
                // This task is no longer current after cancelLoginTask, a finished callback or a
                // newer login replaced it, so this result is stale.
                if (AuthenticationManager.this.getLoginTask() != task) {
                    Logger.Companion.log("AuthenticationManager", "LoginTask is ended with a previous cancel login.");
                    AuthenticationManager.getContext(AuthenticationManager.this).getExecutors().getUiThread().execute(new Runnable() {
                        @Override
                        public final void run() {
                            failure.invoke(new ApxError("Login request was cancelled.", ErrorKind.ACTION_CANCELED_ERROR, null, 4, null));
                        }
                    });
                    return true;
                }
                return false;
            }

            @Override
            public Object invoke() {
                return isCancelled();
            }
        }
        final LoginCancelCheck loginCancelCheck = new LoginCancelCheck();
        this.loginTask = new LoginTask(body, new LoginTask.LoginListener() {

            @Override
            public void onFailure(final ApxError error) {
                Intrinsics.checkNotNullParameter(error, "error");
                // A stale task posts the cancellation error and leaves loginTask and loginThread
                // alone, since they may belong to a newer login.
                if (loginCancelCheck.isCancelled()) {
                    return;
                }
                Logger.Companion companion = Logger.Companion;
                companion.log("AuthenticationManager", "LoginTask failure: " + error);
                // State is cleared before posting, so a new login started from the failure
                // callback is not wiped out by this cleanup.
                AuthenticationManager.this.setLoginThread(null);
                AuthenticationManager.this.clearLoginTask(null);
                AuthenticationManager.getContext(AuthenticationManager.this).getExecutors().getUiThread().execute(new Runnable() {
                    @Override
                    public final void run() {
                        failure.invoke(error);
                    }
                });
            }

            @Override
            public void onStarted(LoginTask task, Thread thread) {
                Intrinsics.checkNotNullParameter(task, "task");
                Intrinsics.checkNotNullParameter(thread, "thread");
                // Runs on the worker thread. If the task was replaced before it started,
                // interrupting it makes LoginTask's next interrupted check throw, and the
                // resulting onFailure reports the cancellation.
                if (!Intrinsics.areEqual(task, AuthenticationManager.this.getLoginTask())) {
                    thread.interrupt();
                } else {
                    AuthenticationManager.this.setLoginThread(thread);
                }
            }

            @Override
            public void onSuccess(String token) {
                Intrinsics.checkNotNullParameter(token, "token");
                if (loginCancelCheck.isCancelled()) {
                    return;
                }
                Logger.Companion companion = Logger.Companion;
                companion.log("AuthenticationManager", "LoginTask success.");
                // A blank token makes PaxToken throw here; because onSuccess runs inside
                // LoginTask's try, that reaches onFailure as an INTERNAL_ERROR while this task is
                // still current.
                AuthenticationManager.getContext(AuthenticationManager.this).setCache(new PaxToken(token));
                AuthenticationManager.this.setLoginThread((Thread) null);
                AuthenticationManager.this.clearLoginTask((LoginTask) null);
                // Session steps run in this order: schedule event upload, reset the session
                // timeout to now, then send the session start.
                EventsManager session = AuthenticationManager.this.getSession();
                if (session != null) {
                    session.scheduleEventsUpload();
                }
                EventsManager session2 = AuthenticationManager.this.getSession();
                if (session2 != null) {
                    session2.setSessionTimeout(System.currentTimeMillis());
                }
                EventsManager session3 = AuthenticationManager.this.getSession();
                if (session3 != null) {
                    session3.sendSessionStart();
                }
                AuthenticationManager.getContext(AuthenticationManager.this).getExecutors().getUiThread().execute(new Runnable() {
                    @Override
                    public final void run() {
                        success.invoke();
                    }
                });
            }
        }, this.context);
        Logger.Companion companion2 = Logger.Companion;
        companion2.log("AuthenticationManager", "starting login task");
        AppExecutors executors = this.context.getExecutors();
        LoginTask task = this.loginTask;
        Intrinsics.checkNotNull(task);
        // Must be set before executeSequential, or the check would compare the running task
        // against null and treat it as cancelled.
        loginCancelCheck.task = task;
        executors.executeSequential(task);
    }

    public static final ContentLoader getContext(AuthenticationManager authenticationManager) {
        return authenticationManager.context;
    }

    /**
     * If the thread has not been reported yet, only the field is cleared; onStarted later sees the
     * mismatch and interrupts the worker itself.
     */
    public final void cancelLoginTask() {
        if (this.loginTask != null) {
            Logger.Companion.log("AuthenticationManager", "cancelling currently running task");
            Thread thread = this.loginThread;
            if (thread != null) {
                thread.interrupt();
            }
            setLoginThread((Thread) null);
            clearLoginTask((LoginTask) null);
        }
    }

    public final void setSession(EventsManager session) {
        this.event = session;
    }

    public final void loginWithExternalToken(String externalToken, Function0 success, Function1 failure) throws MalformedURLException, JSONException {
        Intrinsics.checkNotNullParameter(externalToken, "externalToken");
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(failure, "failure");
        // When already registered, success runs synchronously on the caller's thread and no
        // request is sent.
        if(isRegistered()) {
            Log.i("AuthenticationManager", "Already registered!");
            success.invoke();
        }
        else if(externalToken.length() == 0) {
            failure.invoke(new ApxError("AuthToken should not be an empty String.", ErrorKind.DATA_FORMAT_ERROR, null, 4, null));
        }
        else {
            startLoginTask(buildLoginBody(MapsKt.mapOf(new Pair("token", externalToken)), null), success, failure);
        }
    }

    public final void setLoginThread(Thread thread) {
        this.loginThread = thread;
    }

    public final void clearLoginTask(LoginTask loginTask) {
        this.loginTask = null;
    }

    public final LoginTask getLoginTask() {
        return this.loginTask;
    }

    public final Thread getLoginThread() {
        return this.loginThread;
    }

    public final EventsManager getSession() {
        return this.event;
    }

    /**
     * True only when a token is cached and TokenExpiry does not consider it expired.
     */
    public final boolean isRegistered() {
        PaxToken cache = context.getCache();
        return context.hasCache() && !TokenExpiry.INSTANCE.isExpired(cache != null ? cache.getToken() : null);
    }

    public final void logout() {
        // Cancelling before clearing the cache stops an in-flight success from storing a token
        // after logout, since onSuccess checks staleness before setCache.
        cancelLoginTask();
        context.setCache(null);
    }
}
