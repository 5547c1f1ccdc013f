package finder;

import l5.l_2;

public abstract class DelimitedFinder extends RegexFinder {
    public DelimitedFinder(final CharSequence open, final CharSequence close, final int textGroup) {
        // The lazy (.*?) stops at the first closing delimiter. Without DOTALL it does not cross
        // line breaks.
        super(open + "(.*?)" + close, textGroup);
        l_2.g(open, "open");
        l_2.g(close, "close");
    }
}
