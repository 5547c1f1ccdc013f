/*
 * Base for coroutine context entries that each hold one key. Subclasses inherit the standard
 * single-element behaviour from the Kotlin library, where lookups, removal and folding act on this
 * one element and plus merges it into another context.
 */
package coroutine;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

/**
 * An element with a fixed key. All context operations are handed to the defaults in CoroutineContext.Element.DefaultImpls.
 */
public abstract class AbstractElement implements CoroutineContext.Element {
  private final CoroutineContext.Key key;

  public AbstractElement(CoroutineContext.Key key) {
    Intrinsics.checkNotNullParameter(key, "key");
    this.key = key;
  }

  @Override
  public CoroutineContext plus(CoroutineContext context) {
    return CoroutineContext.Element.DefaultImpls.plus(this, context);
  }

  @Override
  public CoroutineContext.Element get(CoroutineContext.Key key) {
    // Returns this element when the key equals its own key, otherwise null.
    return CoroutineContext.Element.DefaultImpls.get(this, key);
  }

  @Override
  public Object fold(Object initial, Function2 operation) {
    // Calls operation once, with initial and this element.
    return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
  }

  @Override
  public CoroutineContext.Key getKey() {
    return this.key;
  }

  @Override
  public CoroutineContext minusKey(CoroutineContext.Key key) {
    // Gives the empty context when the key matches, otherwise this element unchanged.
    return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
  }
}
