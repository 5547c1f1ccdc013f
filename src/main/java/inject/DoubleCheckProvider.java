/*
 * Wraps a provider so that its value is computed at most once and then served from a cache on
 * every later call. A sentinel marks the not-yet-computed state. Both fields are volatile, so a
 * cached value is visible to other threads without locking.
 */
package inject;

import javax.inject.Provider;

public final class DoubleCheckProvider implements Provider {
  /**
   * A private sentinel no real value can equal, so a provider that returns null still has its
   * result cached.
   */
  private static final Object UNINITIALIZED = new Object();
  private volatile Provider delegate;
  private volatile Object instance;

  private DoubleCheckProvider(Provider delegate) {
    this.instance = UNINITIALIZED;
    this.delegate = delegate;
  }

  public static Provider provider(Provider delegate) {
    com.google.android.datatransport.runtime.dagger.internal.Preconditions.checkNotNull(delegate);
    // Avoids stacking wrappers: provider(provider(p)) returns the same wrapper.
    return delegate instanceof DoubleCheckProvider ? delegate : new DoubleCheckProvider(delegate);
  }

  // Fails when a recursive call stored a value different from the one just computed.
  public static Object resolveResult(Object previous, Object result) {
    if (previous != UNINITIALIZED && previous != result) {
      throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + previous + " & " + result + ". This is likely due to a circular dependency.");
    } else {
      return result;
    }
  }

  // Double-checked locking: the delegate is called once and then released.
  @Override
  public Object get() {
    // A local copy keeps the fast path to a single volatile read.
    Object instance = this.instance;
    if (instance == UNINITIALIZED) {
      synchronized(this) {
        instance = this.instance;
        if (instance == UNINITIALIZED) {
          instance = this.delegate.get();
          // Reads this.instance again, since the delegate may have called get() on the same thread
          // and already stored a value.
          this.instance = resolveResult(this.instance, instance);
          // Lets the delegate be collected; later calls never reach it because instance is now
          // set.
          this.delegate = null;
        }

      }
    }

    return instance;
  }
}
