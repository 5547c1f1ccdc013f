/*
 * Receives the error of a failed load from ResultDispatcher.
 */
package app.viewmodel;

public interface ErrorHandler {
   void onError(Throwable error);
}
