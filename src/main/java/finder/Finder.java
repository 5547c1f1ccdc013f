/*
 * Contract for scanning text and returning the matches found in it.
 */
package finder;

import java.util.List;

public interface Finder {
    List<? extends Match> find(CharSequence input);
}
