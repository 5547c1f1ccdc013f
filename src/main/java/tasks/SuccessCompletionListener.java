/*
 * Delivers a task's result to an OnSuccessListener on a chosen executor, but only when the task
 * succeeded. The listener is checked under a lock that getLock also exposes within the package. A
 * null listener skips delivery.
 */
package tasks;

import java.util.concurrent.Executor;

final class SuccessCompletionListener implements PendingCompletion {
	private final Object lock = new Object();
	private final Executor executor;
	private OnSuccessListener listener;

	public SuccessCompletionListener(
			final Executor executor,
			final OnSuccessListener listener) {
		this.executor = executor;
		this.listener = listener;
	}

	static OnSuccessListener getListener(final SuccessCompletionListener completionListener) {
		return completionListener.listener;
	}

	static Object getLock(final SuccessCompletionListener completionListener) {
		return completionListener.lock;
	}

	@Override
	public final void onComplete(final Task task) {
		// Tasks that did not succeed return here without calling the listener.
		if (!task.isSuccessful()) {
			return;
		}

		synchronized (lock) {
			if (listener == null) {
				return;
			}
		}

		executor.execute(new SuccessCallbackRunnable(this, task));
	}
}
