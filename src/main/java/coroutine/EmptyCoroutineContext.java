package coroutine;

import coroutine.g;

import java.io.Serializable;

import k5.p_2;

import l5.l_2;

/**
 * A context with no elements: lookup returns null, removal returns itself, and combining returns
 * the other context. There is one shared INSTANCE.
 */
public final class EmptyCoroutineContext implements g,Serializable {
  public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

  private EmptyCoroutineContext() {
  }

  @Override
  public Object g(Object initial, p_2 operation) {
    l_2.f(operation, "operation");
    return initial;
  }

  @Override
  public g.b_2 b(g.c_2 key) {
    l_2.f(key, "key");
    return null;
  }

  @Override
  public g l0(g.c_2 key) {
    l_2.f(key, "key");
    return this;
  }

  @Override
  public g D(g context) {
    l_2.f(context, "context");
    return context;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public String toString() {
    return "EmptyCoroutineContext";
  }
}
