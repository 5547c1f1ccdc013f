/*
 * Factory for HTML finders: each call builds a new finder, and INSTANCE holds no state.
 */
package finder;

import kotlin.jvm.internal.Intrinsics;

public final class HtmlTags {
    public static final HtmlTags INSTANCE = new HtmlTags();

    private HtmlTags() {}

    public static final AttributeFinder hyperlinkFinder() {
        // The same as attributeFinder("a", "href").
        return attributeFinder("a", "href");
    }

    /**
     * An outputGroup of 1 makes each match's output the text between the opening and closing tags.
     */
    public static final TagFinder tagFinder(final CharSequence tag, final int outputGroup) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        return new TagFinder(tag, outputGroup);
    }

    public static final AttributeFinder attributeFinder(final CharSequence tag, final CharSequence attr) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(attr, "attribute");
        return new AttributeFinder(tag, attr);
    }
}
