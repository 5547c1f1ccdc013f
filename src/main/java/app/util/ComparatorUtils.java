/*
 * Wraps Comparator.comparing with a key comparator behind raw types, ordering items by the key
 * each produces.
 */
package app.util;

import java.util.Comparator;
import java.util.function.Function;

public abstract class ComparatorUtils {
	public static Comparator comparing(Function keyExtractor, Comparator keyComparator) {
		return Comparator.comparing(keyExtractor, keyComparator);
	}

}
