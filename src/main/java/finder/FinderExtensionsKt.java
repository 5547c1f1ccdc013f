/*
 * Helpers that register HTML finders on a StyleBuilder and return whatever addFinder returns, so
 * calls can be chained.
 */
package finder;

import app.text.bit.StyleBuilder;
import kotlin.jvm.internal.Intrinsics;

public abstract class FinderExtensionsKt {
    /**
     * Registers a finder for href attributes on a tags, so each match carries the link target and
     * the link text.
     */
    public static final StyleBuilder addHtmlLink(final StyleBuilder styleBuilder) {
        Intrinsics.checkParameterIsNotNull(styleBuilder, "$this$addFinderHtmlALink");
        return styleBuilder.addFinder(HtmlTags.hyperlinkFinder());
    }

    /**
     * textGroup picks which regex group becomes each match's output. For TagFinder, group 1 is the
     * text between the tags.
     */
    public static final StyleBuilder addHtmlTag(final StyleBuilder styleBuilder,
                                                final CharSequence tag,
                                                final int textGroup) {
        Intrinsics.checkParameterIsNotNull(styleBuilder, "$this$addFinderHtmlTag");
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        return styleBuilder.addFinder(HtmlTags.tagFinder(tag, textGroup));
    }

    // Default-argument bridge: when bit 2 of the mask is set, the text group defaults to 1.
    public static StyleBuilder addHtmlTag(final StyleBuilder styleBuilder, CharSequence tag, int textGroup, int mask, Object marker) {
        // Other mask bits and the marker argument are ignored.
        if ((mask & 2) != 0) {
            textGroup = 1;
        }

        return addHtmlTag(styleBuilder, tag, textGroup);
    }
}
