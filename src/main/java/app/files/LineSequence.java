/*
 * Exposes a BufferedReader's lines as a Kotlin Sequence. Each iterator reads lazily and keeps at
 * most one line read ahead. Every iterator from one sequence shares the same reader, so lines
 * consumed by one iterator are gone for the next.
 */
package app.files;

import java.io.BufferedReader;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

final class LineSequence implements Sequence {
    private final BufferedReader reader;

    public LineSequence(BufferedReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        this.reader = reader;
    }

    /**
     * Accessor the anonymous iterator uses to reach the reader.
     */
    public static final BufferedReader getReader(LineSequence lineSequence) {
        return lineSequence.reader;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {

            // Set once readLine returns null, so the reader is not read again after the end.
            private boolean done;
            private String nextLine;


            @Override
            public boolean hasNext() {
                try {
                    String line = this.nextLine;
                    // Reads only when no line is buffered and the end has not been reached, so
                    // repeated hasNext calls without next keep returning the same buffered line.
                    if (line == null && !this.done && (this.nextLine = LineSequence.getReader(LineSequence.this).readLine()) == null) {
                        this.done = true;
                    }
                    return this.nextLine != null;
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }


            @Override
            public String next() {
                if (hasNext()) {
                    String result = this.nextLine;
                    // Clearing the buffer makes the following hasNext read a fresh line.
                    this.nextLine = null;
                    Intrinsics.checkNotNull(result);
                    return result;
                }
                throw new NoSuchElementException();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }

            // Passes the reader's checked exceptions through without declaring them
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        };
    }
}
