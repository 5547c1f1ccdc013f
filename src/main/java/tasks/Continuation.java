/*
 * Receives a finished task and derives a value from it, and may throw.
 */
package tasks;

public interface Continuation {
	Object then(Task task) throws Exception;
}
