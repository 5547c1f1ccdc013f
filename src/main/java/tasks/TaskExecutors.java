/*
 * Shared executors: a public one that posts to the main thread, and a package-only one for
 * background work.
 */
package tasks;

import java.util.concurrent.Executor;

public abstract class TaskExecutors {
	public static final Executor MAIN_THREAD = new MainThreadExecutor();

	static final Executor BACKGROUND = new BackgroundExecutor();
}
