/*
 * Queues completion callbacks and runs them against a finished task. The queue is created on the
 * first enqueue and kept afterwards. drain lets one thread at a time poll the queue and run
 * callbacks outside the lock, so callbacks added during a drain are handled by the same loop.
 */
package tasks;

import java.util.ArrayDeque;
import java.util.Queue;

final class CompletionQueue {
	private final Object lock = new Object();
	private Queue queue;
	private boolean running;

	public final void enqueue(final PendingCompletion completion) {
		synchronized (lock) {
			if (this.queue == null) {
				this.queue = new ArrayDeque();
			}

			this.queue.add(completion);
		}
	}

	public final void drain(final Task task) {
		synchronized (lock) {
			// If nothing was ever queued, or another thread is already draining, return at once;
			// the active drainer will reach any new entries.
			if (this.queue == null || this.running) {
				return;
			}

			this.running = true;
		}

		while (true) {
			PendingCompletion completion;
			synchronized (lock) {
				completion = (PendingCompletion) this.queue.poll();
				if (completion == null) {
					this.running = false;
					return;
				}
			}

			// The callback runs outside the lock, so a slow callback does not block enqueue calls
			// from other threads.
			completion.onComplete(task);
		}
	}
}
