/*
 * Clamps an int into the inclusive range from min to max.
 */
package ranges;

import com.google.common.base.Preconditions;

public abstract class Ranges {
    public static int clamp(final int value, final int min, final int max) {
        // For clamp(15, 0, 10), max(15, 0) gives 15 and min(15, 10) gives 10. A min above max
        // throws IllegalArgumentException.
        Preconditions.checkArgument(
                min <= max,
                "min (%s) must be less than or equal to max (%s)",
                min,
                max);
        return Math.min(Math.max(value, min), max);
    }
}
