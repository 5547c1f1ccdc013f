/*
 * Maps a zero-based index to the values 1 to 3: index 0 gives 1 and index 2 gives 3. Any other
 * index falls back to 1.
 */
package app.parcelable;

public abstract class IntValueLookup {
    static int findValueByIndex(int index) {
        for (int value : new int[]{1, 2, 3}) {
            if (value == 0) {
                throw null;
            }
            if (value - 1 == index) {
                return value;
            }
        }
        return 1;
    }
}
