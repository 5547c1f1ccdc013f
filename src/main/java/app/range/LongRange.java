/*
 * Closed long range with step 1 over LongProgression. Its bounds are inclusive and a first above
 * last means empty. As in IntRange, all empty ranges are equal and hash to -1.
 */
package app.range;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LongRange extends LongProgression {
    public final boolean equals(Object other) {
        if (other instanceof LongRange) {
            // Empty ranges compare equal regardless of their bounds; non-empty ones need the same
            // first and last.
            if (!isEmpty() || !((LongRange) other).isEmpty()) {
                long first = getFirst();
                LongProgression longProgression = (LongRange) other;
                if (!(first == longProgression.getFirst() && getLast() == longProgression.getLast())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Each bound is folded to 32 bits by xor with its own high half, and the two are combined
        // as first*31 + last; e.g. 1..3 gives 34.
        return isEmpty() ? -1 : (int) ((((getFirst() ^ (getFirst() >>> 32)) * 31) + (getLast() ^ (getLast() >>> 32))) | 0);
    }

    public final boolean isEmpty() {
        return getFirst() > getLast();
    }

    public LongRange(long start, long endInclusive) {
        super(start, endInclusive, 1);
    }

    public final boolean contains(long value) {
        // No isEmpty check is needed: for an empty range, every value fails one of the two
        // comparisons.
        return getFirst() <= value && value <= getLast();
    }

    public String toString() {
        return getFirst() + ".." + getLast();
    }

    private static final LongRange EMPTY;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    static {
        // 1..0 serves as the empty range because its first exceeds its last.
        EMPTY = new LongRange(1, 0);
    }
}
