/*
 * Finds the value paired with a key across two parallel arrays.
 */
package app.util;

import com.google.android.gms.common.internal.Preconditions;

public abstract class ArrayLookup {
	public static String findMatching(String key, String[] keys, String[] values) {
		Preconditions.checkNotNull(keys);
		Preconditions.checkNotNull(values);
		// Extra entries in the longer array are ignored; with keys {"a","b"} and values {"1"}, "b"
		// returns null.
		int length = Math.min(keys.length, values.length);
		for (int i = 0; i < length; i++) {
			String keyToCompare = keys[i];
			// Null matches a null key, so a null result means either no match or a stored null
			// value.
			if ((key == null && keyToCompare == null) || (key != null && key.equals(keyToCompare))) {
				return values[i];
			}
		}
		return null;
	}
}
