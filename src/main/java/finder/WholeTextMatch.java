package finder;

import l5.l_2;

public final class WholeTextMatch extends Match {
    public WholeTextMatch(final CharSequence input) {
        // The entire input is also the output, at offset 0.
        super(input, input, 0);
        l_2.g(input, "input");
    }
}
