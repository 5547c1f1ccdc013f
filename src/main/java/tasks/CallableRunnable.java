/*
 * Runs a Callable and records its outcome on a completable task: the return value becomes the
 * result, and any Exception becomes the failure.
 */
package tasks;

import java.util.concurrent.Callable;

final class CallableRunnable implements Runnable {
	final CompletableTask tcs;
	final Callable callable;

	CallableRunnable(
			final CompletableTask tcs,
			final Callable callable) {
		this.tcs = tcs;
		this.callable = callable;
	}

	@Override
	public final void run() {
		try {
			this.tcs.setResult(callable.call());
        } catch (Exception e) {
			this.tcs.setException(e);
        } catch (Throwable th) {
			// Errors and other throwables that are not an Exception are wrapped in a
			// RuntimeException, so the task always fails with an Exception.
			this.tcs.setException(new RuntimeException(th));
        }
	}
}
