/*
 * Yields first, first+step and so on up to last, counting up or down by the sign of step. It stops
 * only when a value equals last, so last must be reachable from first in whole steps. For example,
 * 1 to 5 with step 2 yields 1, 3, 5.
 */
package app.range;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntIterator {

    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        boolean z = true;
        // Starting beyond last in the direction of step leaves nothing to yield.
        if (step > 0 ? first > last : first < last) {
            z = false;
        }
        this.hasMore = z;
        this.next = !z ? last : first;
    }

    @Override // app.util2.IntIterator
    public int nextInt() {
        int value = this.next;
        // Reaching last returns it and clears hasMore, so a further call throws.
        if (value == this.end) {
            if (this.hasMore) {
                this.hasMore = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next = this.step + value;
        }
        return value;
    }

    @Override // app.util2.IntIterator, java.util.Iterator
    public boolean hasNext() {
        return this.hasMore;
    }

    private final int end;
    private boolean hasMore;
    private int next;
    private final int step;

}
