/*
 * Public entry point for the range helpers. Each method passes its arguments unchanged to the
 * same-named method of the package-private RangeCoercions. This lets callers outside app.range
 * clamp values and build progressions with downTo, step and until, with the same results and
 * exceptions.
 */
package app.range;

public abstract class RangesKt extends RangeCoercions {
    public static int coerceAtLeast(int value, int minimumValue) {
        return RangeCoercions.coerceAtLeast(value, minimumValue);
    }

    public static int coerceAtMost(int value, int maximumValue) {
        return RangeCoercions.coerceAtMost(value, maximumValue);
    }

    public static long coerceAtMost(long value, long maximumValue) {
        return RangeCoercions.coerceAtMost(value, maximumValue);
    }

    public static int coerceIn(int value, int minimumValue, int maximumValue) {
        return RangeCoercions.coerceIn(value, minimumValue, maximumValue);
    }

    public static long coerceIn(long value, long minimumValue, long maximumValue) {
        return RangeCoercions.coerceIn(value, minimumValue, maximumValue);
    }

    public static IntProgression downTo(int from, int to) {
        return RangeCoercions.downTo(from, to);
    }

    public static IntProgression step(IntProgression intProgression, int step) {
        return RangeCoercions.step(intProgression, step);
    }

    public static IntRange until(int from, int to) {
        // until(x, Integer.MIN_VALUE) returns the shared empty IntRange, because there is no int
        // below the end to serve as last.
        return RangeCoercions.until(from, to);
    }
}
