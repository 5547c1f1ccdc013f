/*
 * Closed integer range with step 1, built on kotlin's IntProgression. first and last are inclusive
 * bounds, and a range whose first is above its last is empty. equals and hashCode treat all empty
 * ranges as one value. A shared empty instance, 1..0, is exposed through getEmpty and through the
 * Companion.
 */
package app.range;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntProgression;

public final class IntRange extends IntProgression {
    public final boolean equals(Object other) {
        if (other instanceof IntRange) {
            // Two empty ranges are equal whatever their bounds, e.g. 5..2 equals 1..0; otherwise
            // both first and last must match.
            if (!isEmpty() || !((IntRange) other).isEmpty()) {
                int first = getFirst();
                IntProgression intProgression = (IntRange) other;
                if (!(first == intProgression.getFirst() && getLast() == intProgression.getLast())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Every empty range hashes to -1 so that hashing agrees with equals; e.g. 1..3 hashes to
        // 1*31+3 = 34.
        return isEmpty() ? -1 : (getFirst() * 31) + getLast();
    }

    @Override // app.range.IntProgression
    public final boolean isEmpty() {
        return getFirst() > getLast();
    }

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    public final boolean contains(int value) {
        // No isEmpty check is needed: when first exceeds last, no value passes both comparisons.
        return getFirst() <= value && value <= getLast();
    }

    public final Integer getEndInclusive() {
        return Integer.valueOf(getLast());
    }

    public final Integer getStart() {
        return Integer.valueOf(getFirst());
    }

    public static final IntRange getEmpty() {
        return EMPTY;
    }

    public String toString() {
        return getFirst() + ".." + getLast();
    }

    private static final IntRange EMPTY;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        private Companion() {
        }

        public final IntRange getEmpty() {
            return IntRange.getEmpty();
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    static {
        EMPTY = new IntRange(1, 0);
    }
}
