/*
 * Builds an unmodifiable set from an array and rejects null or duplicate elements.
 */
package app.util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public abstract class SetUtils {
	public static Set unmodifiableSetOf(Object[] elements) {
		// Sized from the array length, so the set holds all elements without resizing to grow.
		Set set = new HashSet(elements.length);
		for (Object element : elements) {
			// A null element throws NullPointerException before it can be added.
			Objects.requireNonNull(element);
			// Duplicates are judged by equals; {"a","a"} throws on the second "a".
			if (set.add(element)) {
			} else {
				throw new IllegalArgumentException("duplicate element: " + element);
			}
		}
		return Collections.unmodifiableSet(set);
	}
}
