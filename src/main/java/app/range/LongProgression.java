/*
 * Holds a long progression's first element, step and computed last element, and iterates it with
 * LongRangeIterator. The constructor checks the step before it stores any field.
 */
package app.range;

import kotlin.collections.LongIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class LongProgression implements Iterable<Long> {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private final long first;
    private final long last;
    private final long step;

    public LongProgression(long start, long endInclusive, long step) {
        if (step != 0) {
            // Long.MIN_VALUE is rejected because negating it overflows.
            if (step != Long.MIN_VALUE) {
                this.first = start;
                // Kotlin's helper rounds the end down to the last element actually reached: start
                // 1, end 10, step 4 gives 1, 5, 9, so last is 9. That exact value is what
                // LongRangeIterator stops on.
                this.last = kotlin.internal.ProgressionUtilKt.getProgressionLastElement(start, endInclusive, step);
                this.step = step;
                return;
            }
            throw new IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.");
        }
        throw new IllegalArgumentException("Step must be non-zero.");
    }

    public final long getFirst() {
        return this.first;
    }

    public final long getLast() {
        return this.last;
    }

    @Override // java.lang.Iterable
    public LongIterator iterator() {
        return new LongRangeIterator(this.first, this.last, this.step);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
