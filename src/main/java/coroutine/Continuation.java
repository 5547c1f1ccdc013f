package coroutine;

import coroutine.g;

public interface Continuation<T> {
  g getContext();

  /**
   * The result is an untyped Object, not T.
   */
  void resumeWith(Object result);
}
