/*
 * Key that can stand for a family of keys: each key remembers the root key of its chain and a cast
 * function that tests whether an element belongs to it. A key built on another AbstractKey shares
 * that key's root.
 */
package coroutine;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function1;

public abstract class AbstractKey implements CoroutineContext.Key {
  private final Function1 safeCast;

  private final CoroutineContext.Key topKey;

  public AbstractKey(CoroutineContext.Key baseKey, Function1 safeCast) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseKey, "baseKey");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(safeCast, "safeCast");
    this.safeCast = safeCast;
    Object top;
    // Chains collapse to the root: a key built on B, itself built on A, stores A, not B.
    if (baseKey instanceof AbstractKey) {
      top = ((AbstractKey)baseKey).topKey;
    } else {
      top = baseKey;
    }

    this.topKey = (CoroutineContext.Key)top;
  }

  public final boolean isSubKeyOf(CoroutineContext.Key key) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
    // True for this key or its root, but not for keys in between in the chain.
    return key == this || this.topKey == key;
  }

  public final CoroutineContext.Element tryCast(CoroutineContext.Element element) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(element, "element");
    // The result depends wholly on safeCast, and a null result passes through unchanged.
    return (CoroutineContext.Element)this.safeCast.invoke(element);
  }
}
