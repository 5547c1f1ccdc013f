package finder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import l5.l_2;

/**
 * Turns every non-overlapping regex match into a Match, with groupIndex selecting the output text.
 */
public abstract class RegexFinder implements Finder {
    private final String regex;
    private final int groupIndex;

    public RegexFinder(final String regex, final int outputGroup) {
        l_2.g(regex, "regex");
        this.regex = regex;
        this.groupIndex = outputGroup;
    }

    private Match matchFrom(final Matcher matcher) {
        final String matchingInput = matcher.group(0);
        // This is the offset within the searched input. Matches store it as their group.
        final int matchIndex = matcher.start(0);
        // groupIndex must not exceed the pattern's group count, or Matcher.group throws
        // IndexOutOfBoundsException. A group that did not take part yields null.
        final String matchingOutput = matcher.group(this.groupIndex);
        l_2.b(matchingInput, "input");
        l_2.b(matchingOutput, "output");
        return createMatch(matcher, matchingInput, matchIndex, matchingOutput);
    }

    @Override
    public List<? extends Match> find(final CharSequence input) {
        l_2.g(input, "input");

        final ArrayList matches = new ArrayList();
        // The pattern is compiled on every call, so a bad regex throws PatternSyntaxException
        // here, not in the constructor.
        final Matcher matcher = Pattern.compile(this.regex).matcher(input);

        // Each search resumes after the previous match, so matches never overlap and come back in
        // position order.
        while (matcher.find()) {
            l_2.b(matcher, "matcher");
            matches.add(this.matchFrom(matcher));
        }

        return matches;
    }

    public Match createMatch(final Matcher matcher, final String input, final int start, final String output) {
        l_2.g(matcher, "matcher");
        l_2.g(input, "input");
        l_2.g(output, "output");
        return new Match(input, output, start);
    }
}
