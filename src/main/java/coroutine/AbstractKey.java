package coroutine;

import coroutine.g;

import k5.l_2;

public abstract class AbstractKey implements g.c_2 {
  private final l_2 safeCast;

  private final g.c_2 topKey;

  public AbstractKey(g.c_2 baseKey, l_2 safeCast) {
    l5.l_2.f(baseKey, "baseKey");
    l5.l_2.f(safeCast, "safeCast");
    this.safeCast = safeCast;
    Object top;
    // Nested keys collapse to the outermost base key, so every key built on an AbstractKey shares
    // one topKey.
    if (baseKey instanceof AbstractKey) {
      top = ((AbstractKey)baseKey).topKey;
    } else {
      top = baseKey;
    }

    this.topKey = (g.c_2)top;
  }

  public final boolean isSubKeyOf(g.c_2 key) {
    l5.l_2.f(key, "key");
    // Matches only this key itself or its top base key.
    return key == this || this.topKey == key;
  }

  public final g.b_2 tryCast(g.b_2 element) {
    l5.l_2.f(element, "element");
    return (g.b_2)this.safeCast.invoke(element);
  }
}
