package app.contract;

import k5.a_2;

/**
 * Adds get() to BaseContract and a_2. Callers must cast the Object result.
 */
public interface ValueProvider extends BaseContract, a_2 {
   Object get();
}
