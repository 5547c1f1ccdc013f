/*
 * Decides how a retryable error ends, by calling retry or cancel.
 */
package app.viewmodel;

public interface ErrorRecoveryHandler {
   void handleError(Throwable error, RecoveryActions actions);

   interface RecoveryActions {
      void retry();

      void cancel();
   }
}
