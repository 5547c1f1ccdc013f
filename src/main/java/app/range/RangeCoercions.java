/*
 * Static helpers that clamp ints and longs into bounds and build int progressions: descending
 * ranges, re-stepped progressions and ranges that exclude their end. RangesKt exposes the same
 * methods publicly.
 */
package app.range;

import kotlin.jvm.internal.Intrinsics;

abstract class RangeCoercions extends RangeChecks {
    public static int coerceAtLeast(int value, int minimumValue) {
        return value < minimumValue ? minimumValue : value;
    }

    public static int coerceAtMost(int value, int maximumValue) {
        return value > maximumValue ? maximumValue : value;
    }

    public static long coerceAtMost(long value, long maximumValue) {
        return value > maximumValue ? maximumValue : value;
    }

    public static int coerceIn(int value, int minimumValue, int maximumValue) {
        // An inverted range throws instead of choosing a bound; e.g. coerceIn(15, 1, 10) gives 10,
        // and coerceIn(5, 10, 1) throws.
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        } else if (value < minimumValue) {
            return minimumValue;
        } else {
            if (value > maximumValue) {
                return maximumValue;
            }
            return value;
        }
    }

    public static long coerceIn(long value, long minimumValue, long maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        } else if (value < minimumValue) {
            return minimumValue;
        } else {
            if (value > maximumValue) {
                return maximumValue;
            }
            return value;
        }
    }

    public static IntProgression downTo(int from, int to) {
        // Step -1 counts down from from to to, inclusive: downTo(5, 1) gives 5, 4, 3, 2, 1, and
        // downTo(1, 5) is empty.
        return IntProgression.Companion.fromClosedRange(from, to, -1);
    }

    public static IntProgression step(IntProgression intProgression, int step) {
        Intrinsics.checkNotNullParameter(intProgression, "<this>");
        RangeChecks.checkStepIsPositive(step > 0, Integer.valueOf(step));
        // Keeps the progression's direction by negating the positive step when the original counts
        // down, and fromClosedRange recomputes last. For example, (10 downTo 1) step 3 gives 10,
        // 7, 4, 1, and 1..10 step 4 ends at 9.
        return IntProgression.Companion.fromClosedRange(intProgression.getFirst(), intProgression.getLast(), intProgression.getStep() > 0 ? step : -step);
    }

    public static IntRange until(int from, int to) {
        // The end is excluded, so until(0, 3) is 0..2. For Integer.MIN_VALUE, to - 1 would wrap
        // around to Integer.MAX_VALUE, so the shared empty range is returned instead.
        if (to <= Integer.MIN_VALUE) {
            return IntRange.Companion.getEmpty();
        }
        return new IntRange(from, to - 1);
    }
}
