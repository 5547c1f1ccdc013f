// Stand-in for androidx.room.EmptyResultSetException from androidx.room:room-rxjava2 (not served
// by any registry here): thrown by a DAO's single-row query when no row matches.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
