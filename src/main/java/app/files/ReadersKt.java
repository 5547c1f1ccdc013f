/*
 * Line-by-line reading helpers. forEachLine wraps the reader in an 8192-char BufferedReader unless
 * it is already buffered, passes each line to the action, and closes the reader afterwards whether
 * the loop finishes or throws.
 */
package app.files;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

public abstract class ReadersKt {

    public static final void forEachLine(Reader reader, Function1 action) {
        Intrinsics.checkNotNullParameter(reader, "<this>");
        Intrinsics.checkNotNullParameter(action, "action");
        BufferedReader bufferedReader;
        if (reader instanceof BufferedReader) {
            bufferedReader = (BufferedReader) reader;
        } else {
            bufferedReader = new BufferedReader(reader, 8192);
        }
        try {
            Iterator it = ReadersKt.lines(bufferedReader).iterator();
            while (it.hasNext()) {
                action.invoke(it.next());
            }
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            // Close with the failure attached, then let it propagate
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(bufferedReader, th);
            }
        }
        // On the normal path the reader is closed with no cause, so a failure during close is
        // thrown by itself.
        CloseableKt.closeFinally(bufferedReader, null);
    }

    
    public static final Sequence lines(BufferedReader reader) {
        Intrinsics.checkNotNullParameter(reader, "<this>");
        // constrainOnce makes a second iteration throw, since every iterator would share the one
        // reader.
        return kotlin.sequences.SequencesKt.constrainOnce(new LineSequence(reader));
    }
}
