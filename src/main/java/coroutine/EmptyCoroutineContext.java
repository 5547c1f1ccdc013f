/*
 * Singleton context with no elements: lookups find nothing, removing a key changes nothing,
 * folding returns the initial value untouched, and adding another context yields that context
 * itself.
 */
package coroutine;

import kotlin.coroutines.CoroutineContext;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyCoroutineContext implements CoroutineContext,Serializable {
  public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

  /**
   * Private so that INSTANCE is the one instance created here.
   */
  private EmptyCoroutineContext() {
  }

  @Override
  public Object fold(Object initial, Function2 operation) {
    Intrinsics.checkNotNullParameter(operation, "operation");
    return initial;
  }

  @Override
  public CoroutineContext.Element get(CoroutineContext.Key key) {
    Intrinsics.checkNotNullParameter(key, "key");
    return null;
  }

  @Override
  public CoroutineContext minusKey(CoroutineContext.Key key) {
    Intrinsics.checkNotNullParameter(key, "key");
    return this;
  }

  @Override
  public CoroutineContext plus(CoroutineContext context) {
    Intrinsics.checkNotNullParameter(context, "context");
    // Identity for plus: empty + ctx returns ctx itself, with no copy made.
    return context;
  }

  @Override
  public int hashCode() {
    // Constant hash for the sole instance.
    return 0;
  }

  @Override
  public String toString() {
    return "EmptyCoroutineContext";
  }
}
