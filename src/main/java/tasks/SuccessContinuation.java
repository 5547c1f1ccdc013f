/*
 * Maps a successful result to the next task in a chain.
 */
package tasks;

public interface SuccessContinuation {
	Task then(Object previousResult);
}
