/*
 * The producer side of a task. It owns one CompletableTask, hands it out through getTask, and
 * forwards every setter to it. Whichever setter settles it decides what holders of the task see.
 * The try variants report through their boolean result whether they took effect.
 */
package tasks;

public class TaskCompletionSource {
	private final CompletableTask impl = new CompletableTask();

	public Task getTask() {
		return impl;
	}

	public void setResult(final Object result) {
		impl.setResult(result);
	}

	public boolean trySetResult(final Object result) {
		return this.impl.trySetResult(result);
	}

	public void setException(final Exception exception) {
		this.impl.setException(exception);
	}

	public boolean trySetException(final Exception exception) {
		return this.impl.trySetException(exception);
	}
}
