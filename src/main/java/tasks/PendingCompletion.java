/*
 * Package-internal callback that CompletionQueue runs against a finished task.
 */
package tasks;

interface PendingCompletion {
	void onComplete(Task task);
}
