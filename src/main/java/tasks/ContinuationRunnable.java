/*
 * Runs a success continuation on the source task's result and chains the task it returns back to
 * the owning listener. If reading the result or running the continuation throws, the owner is
 * settled at once. Otherwise the owner listens to the returned task on the background executor.
 */
package tasks;

import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.concurrent.CancellationException;

final class ContinuationRunnable implements Runnable {
	final ContinuationListener owner;
	final Task task;

	ContinuationRunnable(
			final ContinuationListener owner,
			final Task task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public final void run() {
		Task then;
		try {
			// The catch clauses map outcomes: a RuntimeExecutionException fails the owner, a
			// CancellationException cancels it, and any other exception fails it.
			then = ContinuationListener.getContinuation(owner).then(task.getResult());
		} catch (RuntimeExecutionException e) {
			// Example: a source that failed with an IOException wrapped in a
			// RuntimeExecutionException fails the owner with the IOException itself. A cause that
			// is an Error leaves the wrapper as the failure.
			if (e.getCause() instanceof Exception) {
				this.owner.onFailure((Exception) e.getCause());
            } else {
				this.owner.onFailure(e);
            }
			return;
		} catch (CancellationException unused) {
			this.owner.onCanceled();
			return;
		} catch (Exception e) {
			this.owner.onFailure(e);
			return;
		}

		// A null task could never complete, so it becomes a NullPointerException failure rather
		// than leaving tcs pending.
		if (then == null) {
			this.owner.onFailure(new NullPointerException("Continuation returned null"));
			return;
		}

		// All three listeners run on the background executor, and each settles tcs with the
		// returned task's outcome.
		then.addOnSuccessListener(TaskExecutors.BACKGROUND, this.owner);
		then.addOnFailureListener(TaskExecutors.BACKGROUND, this.owner);
		then.addOnCanceledListener(TaskExecutors.BACKGROUND, this.owner);
	}
}
