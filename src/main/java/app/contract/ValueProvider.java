package app.contract;

import kotlin.jvm.functions.Function0;

/**
 * Adds get() to BaseContract and Function0. Callers must cast the Object result.
 */
public interface ValueProvider extends BaseContract, Function0 {
   Object get();
}
