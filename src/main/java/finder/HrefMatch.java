/*
 * A Match that also carries the attribute value captured from the opening tag. AttributeFinder
 * builds one for each hit.
 */
package finder;

import kotlin.jvm.internal.Intrinsics;

public final class HrefMatch extends Match {
    private final String attributeValue;

    public HrefMatch(final CharSequence input,
                     final int start,
                     final CharSequence output,
                     final String value) {
        // The start offset goes into Match's third constructor argument, and getGroup returns it.
        super(input, output, start);
        Intrinsics.checkParameterIsNotNull(input, "input");
        Intrinsics.checkParameterIsNotNull(output, "output");
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.attributeValue = value;
    }

    public final String getAttributeValue() {
        return this.attributeValue;
    }
}
