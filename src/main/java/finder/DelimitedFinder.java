/*
 * Builds a regex from an opening pattern, a lazily captured body and a closing pattern, then hands
 * it to RegexFinder together with the output group.
 */
package finder;

import kotlin.jvm.internal.Intrinsics;

public abstract class DelimitedFinder extends RegexFinder {
    public DelimitedFinder(final CharSequence open, final CharSequence close, final int textGroup) {
        // The lazy body stops at the first closing pattern, and '.' does not cross line breaks, so
        // nested or multi-line elements are not paired.
        super(open + "(.*?)" + close, textGroup);
        Intrinsics.checkParameterIsNotNull(open, "open");
        Intrinsics.checkParameterIsNotNull(close, "close");
    }
}
