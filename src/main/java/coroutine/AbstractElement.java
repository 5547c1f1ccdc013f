package coroutine;

import coroutine.g;

import k5.p_2;

import l5.l_2;

/**
 * An element with a fixed key. All context operations are handed to the defaults in g.b_2.a_2.
 */
public abstract class AbstractElement implements g.b_2 {
  private final g.c_2 key;

  public AbstractElement(g.c_2 key) {
    l_2.f(key, "key");
    this.key = key;
  }

  @Override
  public g D(g context) {
    return g.b_2.a_2.d(this, context);
  }

  @Override
  public g.b_2 b(g.c_2 key) {
    return g.b_2.a_2.b(this, key);
  }

  @Override
  public Object g(Object initial, p_2 operation) {
    return g.b_2.a_2.a(this, initial, operation);
  }

  @Override
  public g.c_2 getKey() {
    return this.key;
  }

  @Override
  public g l0(g.c_2 key) {
    return g.b_2.a_2.c(this, key);
  }
}
