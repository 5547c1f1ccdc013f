/*
 * Links a success continuation to the task that tcs produces. When the source task completes,
 * onComplete hands a ContinuationRunnable to the executor. That runnable later calls this object's
 * success, failure or cancel methods, which settle tcs with the outcome.
 */
package tasks;

import java.util.concurrent.Executor;

final class ContinuationListener implements OnSuccessListener, OnFailureListener, OnCanceledListener, PendingCompletion {
	private final SuccessContinuation continuation;
	private final Executor executor;
	private final CompletableTask tcs;

	public ContinuationListener(
			final Executor executor,
			final SuccessContinuation continuation,
			final CompletableTask tcs) {
		this.executor = executor;
		this.continuation = continuation;
		this.tcs = tcs;
	}

	/**
	 * Static accessor that ContinuationRunnable uses to reach the private continuation.
	 */
	static SuccessContinuation getContinuation(final ContinuationListener listener) {
		return listener.continuation;
	}

	@Override
	public final void onComplete(final Task task) {
		executor.execute(new ContinuationRunnable(this, task));
	}

	@Override
	public final void onSuccess(Object value) {
		this.tcs.setResult(value);
	}

	@Override
	public final void onCanceled() {
		this.tcs.cancel();
	}

	@Override
	public final void onFailure(final Exception e) {
		this.tcs.setException(e);
	}
}
