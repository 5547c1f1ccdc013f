package finder;

import l5.l_2;

public class TagFinder extends DelimitedFinder {

    public TagFinder(final CharSequence tag, int outputGroup) {
        super("<" + tag + '>', "<\\/" + tag + '>', outputGroup);
        l_2.g(tag, "tag");
    }
}
