/*
 * Finds elements of one HTML tag that carry a given attribute and turns each hit into an
 * HrefMatch. The match holds the attribute value, and its output is the enclosed text. The regex
 * built here passes through DelimitedFinder into RegexFinder, which calls createMatch once per
 * hit.
 */
package finder;

import java.util.regex.Matcher;

import kotlin.jvm.internal.Intrinsics;

public class AttributeFinder extends DelimitedFinder {
    // Group 2 captures the attribute value, group 3 the text between the tags.
    public AttributeFinder(final CharSequence tag, final CharSequence attr) {
        // For tag "a" and attribute "href", the opening part is
        // <a\s+(?:[^>]*?\s)?href=(["']?)(.*?)\1(?:\s.*?)?>. Group 1 is the optional quote, and \1
        // requires the same quote to close the value. Group 3 is the body that DelimitedFinder
        // appends. Tag and attribute are inserted without escaping, so any regex metacharacters in
        // them act as syntax.
        super("<" + tag + "\\s+(?:[^>]*?\\s)?" + attr + "=([\"']?)(.*?)\\1(?:\\s.*?)?>", "<\\/" + tag + '>', 3);
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(attr, "attribute");
    }

    @Override
    public Match createMatch(final Matcher matcher, final String input, final int start, final String output) {
        Intrinsics.checkParameterIsNotNull(matcher, "matcher");
        Intrinsics.checkParameterIsNotNull(input, "input");
        Intrinsics.checkParameterIsNotNull(output, "output");
        final String attributeValue = matcher.group(2);
        Intrinsics.checkExpressionValueIsNotNull(attributeValue, "attributeValue");
        return createAttributeMatch(matcher, input, start, output, attributeValue);
    }

    /**
     * Overridable hook. Here it builds an HrefMatch whatever the tag or attribute is.
     */
    public Match createAttributeMatch(final Matcher matcher, final String input, final int start, final String output, final String attributeValue) {
        Intrinsics.checkParameterIsNotNull(matcher, "matcher");
        Intrinsics.checkParameterIsNotNull(input, "input");
        Intrinsics.checkParameterIsNotNull(output, "output");
        Intrinsics.checkParameterIsNotNull(attributeValue, "attributeValue");
        return new HrefMatch(input, start, output, attributeValue);
    }
}
