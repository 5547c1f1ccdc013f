/*
 * A one-argument Kotlin function object that tests whether an Integer editor action code equals 6,
 * rejecting null.
 */
package app.flights;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class IsSixPredicate extends Lambda implements Function1 {
    public static final IsSixPredicate INSTANCE = new IsSixPredicate();

    IsSixPredicate() {
        super(1);
    }

    // 6 is EditorInfo.IME_ACTION_DONE
    public final Boolean isSix(final Integer value) {
        Intrinsics.checkNotNullParameter(value, "it");
        // The value is unboxed for the comparison, so 6 gives true and any other code, such as 5,
        // gives false.
        return value == 6;
    }

    @Override
    public Object invoke(Object value) {
        return isSix((Integer) value);
    }
}
