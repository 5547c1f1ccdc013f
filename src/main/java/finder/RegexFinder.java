/*
 * Runs one regex over the input and turns each hit, from left to right, into a Match through
 * createMatch, which subclasses override to build richer matches. matchFrom collects the whole
 * matched text, its start offset and the configured output group, then hands them to createMatch.
 */
package finder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public abstract class RegexFinder implements Finder {
    private final String regex;
    private final int groupIndex;

    public RegexFinder(final String regex, final int outputGroup) {
        Intrinsics.checkParameterIsNotNull(regex, "regex");
        this.regex = regex;
        this.groupIndex = outputGroup;
    }

    private Match matchFrom(final Matcher matcher) {
        final String matchingInput = matcher.group(0);
        final int matchIndex = matcher.start(0);
        // An index beyond the pattern's group count throws IndexOutOfBoundsException. A group that
        // took no part in the hit yields null, which the check below rejects.
        final String matchingOutput = matcher.group(this.groupIndex);
        Intrinsics.checkExpressionValueIsNotNull(matchingInput, "input");
        Intrinsics.checkExpressionValueIsNotNull(matchingOutput, "output");
        return createMatch(matcher, matchingInput, matchIndex, matchingOutput);
    }

    @Override
    public List<? extends Match> find(final CharSequence input) {
        Intrinsics.checkParameterIsNotNull(input, "input");

        final ArrayList matches = new ArrayList();
        // The pattern is compiled on every call, so a malformed regex fails with
        // PatternSyntaxException here rather than in the constructor.
        final Matcher matcher = Pattern.compile(this.regex).matcher(input);

        // Hits do not overlap, because each search resumes after the previous match.
        while (matcher.find()) {
            Intrinsics.checkExpressionValueIsNotNull(matcher, "matcher");
            matches.add(this.matchFrom(matcher));
        }

        // Empty when nothing matches.
        return matches;
    }

    /**
     * Default hook: a plain Match holding the start offset.
     */
    public Match createMatch(final Matcher matcher, final String input, final int start, final String output) {
        Intrinsics.checkParameterIsNotNull(matcher, "matcher");
        Intrinsics.checkParameterIsNotNull(input, "input");
        Intrinsics.checkParameterIsNotNull(output, "output");
        return new Match(input, output, start);
    }
}
