/*
 * Singleton predicate over strings that is true when the string has no plus sign; invoke casts its
 * argument to String and boxes the result as a Boolean.
 */
package app.di;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class PlusFreeFilter extends Lambda implements Function1 {
    public static final PlusFreeFilter INSTANCE = new PlusFreeFilter();

    PlusFreeFilter() {
        super(1);
    }

    /**
     * Negates StringsKt.contains applied to "+"; used by utcDateTimeAdapter's offset-free candidate.
     */
    public final Boolean isPlusFree(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Example: a value ending in +0100 gives false, and one with no offset gives true.
        return Boolean.valueOf(!StringsKt.contains(it, "+", false));
    }

    @Override
    public Object invoke(Object p1) {
        return isPlusFree((String) p1);
    }
}
