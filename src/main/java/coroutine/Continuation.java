/*
 * Callback that carries a context and receives a coroutine's result.
 */
package coroutine;

import kotlin.coroutines.CoroutineContext;

public interface Continuation<T> {
  CoroutineContext getContext();

  void resumeWith(Object result);
}
