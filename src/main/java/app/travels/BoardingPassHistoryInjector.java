/*
 * Declares a hook that receives a BoardingPassHistoryFragment for injection.
 */
package app.travels;

public interface BoardingPassHistoryInjector {
   void inject(BoardingPassHistoryFragment fragment);
}
