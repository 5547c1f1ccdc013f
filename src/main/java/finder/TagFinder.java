/*
 * Finds <tag>...</tag> pairs whose opening tag has no attributes. outputGroup picks the regex
 * group used as output, and group 1 is the body.
 */
package finder;

import kotlin.jvm.internal.Intrinsics;

public class TagFinder extends DelimitedFinder {

    public TagFinder(final CharSequence tag, int outputGroup) {
        super("<" + tag + '>', "<\\/" + tag + '>', outputGroup);
        Intrinsics.checkParameterIsNotNull(tag, "tag");
    }
}
