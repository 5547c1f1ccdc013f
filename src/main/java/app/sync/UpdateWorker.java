package app.sync;

import app.pax.ApxError;
import app.pax.ErrorKind;
import catalog.refresh.CatalogRefreshTask;
import com.tornemex.paxsdk.APXException;
import kotlin.jvm.internal.Intrinsics;
import network.HttpResponse;

/**
 * Subclasses report completion through onWorkFinished with either the step's code or its failure
 * code.
 */
public abstract class UpdateWorker implements Runnable {
    // This field is set when the worker produces an error.
    // It's null if the worker finished ok.
    private ApxError error;

    /**
     * The worker transaction reports to this object the worker state changes and when it's finished.
     */
    public interface WorkerListener {
        void onWorkStateChanged(CatalogRefreshTask.RefreshStep workerType, Thread worker);

        void onWorkFinished(UpdateWorker worker, CatalogRefreshTask.RefreshStep workerType, int code, Thread sourceThread);
    }

    /**
     * The listener is used by the worker transaction in order to inform its progress
     */
    private final WorkerListener listener;

    /**
     * Constructor
     *
     * @param listener the listener the will be used by this work transaction
     */
    public UpdateWorker(WorkerListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    public final ApxError getError() {
        return this.error;
    }

    public final void setError(ApxError value) {
        this.error = value;
    }

    /**
     * Child classes of this one should use this method to check the "result" of the
     * server response. That is, this should be used to know if a request was successful
     * (and thus the response can be parsed) or not (and then it shouldn't be parsed.)
     *
     * @param result the server response
     * @throws Exception if the request failed or succeeded without a response body
     */
    public void validateResult(HttpResponse result) throws Exception {
        Intrinsics.checkNotNullParameter(result, "result");
        if (!result.isSuccessful()) {
            // 401 and 403 both count as an expired session; every other failed status is a network
            // error.
            if (result.getStatusCode() == 401 || result.getStatusCode() == 403) {
                throw new APXException("User session expired.", ErrorKind.INVALID_TOKEN_ERROR);
            }
            throw new APXException("request failed with http code " + result.getStatusCode(), ErrorKind.NETWORK_ERROR);
        }
        // A successful status with no body is still a failure, thrown as a plain Exception without
        // an ErrorKind.
        if (result.getBody() == null) {
            throw new Exception("request succeeded but without response body.");
        }
    }

    protected final WorkerListener getListener() {
        return this.listener;
    }

    /**
     * Checks if the current thread has beem interrupted or not
     *
     * @throws InterruptedException in case the thread has been interrupted
     */
    public void checkInterrupted() throws InterruptedException {
        // Thread.interrupted() clears the flag, so after this throws the thread no longer reads as
        // interrupted.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
    }

    public abstract CatalogRefreshTask.RefreshStep getWorkerType();

    /**
     * Subclasses call this first: it drops the thread to background priority (10) and reports the
     * start to the listener before any work begins.
     */
    @Override // java.lang.Runnable
    public void run() {
        CatalogRefreshTask.RefreshStep workerType;
        android.os.Process.setThreadPriority(10);
        WorkerListener workerListener = this.listener;
        workerType = getWorkerType();
        Thread currentThread = Thread.currentThread();
        Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
        workerListener.onWorkStateChanged(workerType, currentThread);
    }
}
