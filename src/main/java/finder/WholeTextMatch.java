/*
 * A Match spanning the whole input, where the output equals the input and the int field is 0.
 */
package finder;

import kotlin.jvm.internal.Intrinsics;

public final class WholeTextMatch extends Match {
    public WholeTextMatch(final CharSequence input) {
        super(input, input, 0);
        Intrinsics.checkParameterIsNotNull(input, "input");
    }
}
