/*
 * Steps from first toward last, counting up or down by the sign of step. It stops after returning
 * a value equal to last, so last must lie on the progression, as LongProgression computes it.
 */
package app.range;

import kotlin.collections.LongIterator;

import java.util.NoSuchElementException;

public final class LongRangeIterator extends LongIterator {

    public LongRangeIterator(long first, long last, long step) {
        this.step = step;
        this.end = last;
        boolean z = true;
        if (step > 0 ? first > last : first < last) {
            z = false;
        }
        this.hasMore = z;
        // When there is nothing to yield, next is set to last so the first nextLong call reaches
        // the throwing branch.
        this.next = !z ? last : first;
    }

    @Override // app.util2.LongIterator
    public long nextLong() {
        long value = this.next;
        if (value == this.end) {
            if (this.hasMore) {
                this.hasMore = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            // Values before last advance by step; e.g. 10 down to 4 with step -3 yields 10, 7, 4.
            this.next = this.step + value;
        }
        return value;
    }

    @Override // app.util2.LongIterator, java.util.Iterator
    public boolean hasNext() {
        return this.hasMore;
    }

    private final long end;
    private boolean hasMore;
    private long next;
    private final long step;

}
