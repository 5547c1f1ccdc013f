/*
 * Stores and reads EventSession rows in the apx_event_session table, mapping each session to an
 * identifier, a name, a startDate and a solutions blob. The constructor builds an insertion
 * adapter, and insertArray uses it to write sessions in one transaction. Each read runs its query
 * through DBUtil.query, maps the rows, and closes the cursor in a finally block; pooled
 * RoomSQLiteQuery objects are released there too. findSince and findAll pick session identifiers
 * by joining to apx_event_interact on sessionEventId. deleteAll and findByIds expand a list of
 * identifiers into an IN (?,?,…) clause.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.EventSession;

import java.util.ArrayList;
import java.util.List;

public final class EventSessionDao2 extends EventSessionDao {
    private final RoomDatabase database;
    /**
     * The only adapter kept in a field; insertArray hands it every session passed in one call.
     */
    private final EntityInsertionAdapter<EventSession> insertionAdapter;

    public EventSessionDao2(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<EventSession>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a new row that breaks a uniqueness constraint replaces the row
                // it clashes with instead of failing. The column order here fixes the bind indices
                // 1 to 4 used below.
                return "INSERT OR REPLACE INTO `apx_event_session` (`identifier`,`name`,`startDate`,`solutions`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EventSession value) {
                // Android's bindString rejects null, so null strings, and the null blob at index
                // 4, go through bindNull instead.
                if (value.getIdentifier() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getIdentifier());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                // startDate is a primitive long, so it is bound without a null check and is never
                // written as NULL.
                stmt.bindLong(3, value.getStartDate());
                if (value.getSolutions() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindBlob(4, value.getSolutions());
                }
            }
        };
        // The delete and update adapters are created but not kept.
        new EntityDeletionOrUpdateAdapter<EventSession>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `apx_event_session` WHERE `identifier` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EventSession value) {
                if (value.getIdentifier() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getIdentifier());
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<EventSession>(database) {
            @Override
            public String createQuery() {
                // The fifth placeholder is the WHERE key, so identifier is bound twice: once as
                // the new value and once to find the row. ABORT stops this statement on a
                // constraint violation.
                return "UPDATE OR ABORT `apx_event_session` SET `identifier` = ?,`name` = ?,`startDate` = ?,`solutions` = ? WHERE `identifier` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EventSession value) {
                if (value.getIdentifier() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getIdentifier());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                stmt.bindLong(3, value.getStartDate());
                if (value.getSolutions() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindBlob(4, value.getSolutions());
                }
                // Index 5 feeds the WHERE clause. It must hold the same identifier as index 1, or
                // the update would target a different row.
                if (value.getIdentifier() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getIdentifier());
                }
            }
        };
    }

    /**
     * Maps a row without requiring every column. getColumnIndex returns -1 for a column the query
     * did not select, and such a column becomes null, or 0 for startDate. For example, a query
     * that selects only identifier "s1" yields EventSession("s1", null, 0, null).
     */
    private EventSession cursorToSession(Cursor c) {
        String identifier;
        String name;
        byte[] solutions = null;
        int columnIndex = c.getColumnIndex("identifier");
        int columnIndex2 = c.getColumnIndex("name");
        int columnIndex3 = c.getColumnIndex("startDate");
        int columnIndex4 = c.getColumnIndex("solutions");
        if (columnIndex == -1 || c.isNull(columnIndex)) {
            identifier = null;
        } else {
            identifier = c.getString(columnIndex);
        }
        if (columnIndex2 == -1 || c.isNull(columnIndex2)) {
            name = null;
        } else {
            name = c.getString(columnIndex2);
        }
        // There is no isNull check here because a long cannot hold null; only a missing column is
        // turned into 0.
        long startDate = columnIndex3 == -1 ? 0 : c.getLong(columnIndex3);
        if (columnIndex4 != -1 && !c.isNull(columnIndex4)) {
            solutions = c.getBlob(columnIndex4);
        }
        return new EventSession(identifier, name, startDate, solutions);
    }

    /**
     * Returns the int in the first column of the first row, such as the result of a count(*)
     * query, or 0 when there are no rows. The cursor is closed even if reading it throws.
     */
    @Override
    protected int executeCount(SupportSQLiteQuery query) {
        int i = 0;
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                i = cursor.getInt(0);
            }
            return i;
        } finally {
            cursor.close();
        }
    }

    /**
     * All sessions are written in one transaction. If any insert throws, setTransactionSuccessful
     * is skipped and endTransaction rolls back the whole batch, so either every session is stored
     * or none is.
     */
    @Override
    public void insertArray(EventSession... sessions) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(sessions);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Only the first row is mapped; any further rows are ignored. Returns null when the query
     * matches nothing.
     */
    @Override
    protected EventSession queryOne(SupportSQLiteQuery query) {
        EventSession eventSession = null;
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                eventSession = cursorToSession(cursor);
            }
            return eventSession;
        } finally {
            cursor.close();
        }
    }

    /**
     * The LEFT JOIN with "is null" keeps only sessions that have no apx_event_interact row, and
     * the comparison with timestamp is strict. For example, with timestamp 200, a session started
     * at 100 with no interact rows is returned, while one started at 100 that has an interact row
     * is not, and neither is one started at 200.
     */
    @Override
    public List<String> findSince(long timestamp) {
        String string;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select es.identifier from apx_event_session es left join apx_event_interact ie on ie.sessionEventId = es.identifier  where ie.sessionEventId is null and startDate < ?", 1);
        query.bindLong(1, timestamp);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // The list is sized from the row count so it does not grow while the rows are added.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                if (cursor.isNull(0)) {
                    string = null;
                } else {
                    string = cursor.getString(0);
                }
                arrayList.add(string);
            }
            return arrayList;
        } finally {
            cursor.close();
            // This returns the pooled query to Room; the query must not be used after this line.
            query.release();
        }
    }

    /**
     * Adds one placeholder per list element and binds them in list order. For example, ["a", "b"]
     * gives "identifier in (?,?)" with 1→"a" and 2→"b". A null element is bound as NULL, and in
     * SQL "identifier IN (NULL)" is never true, so a null element deletes no row.
     */
    @Override
    public void deleteAll(List<String> list) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("delete from apx_event_session where identifier in (");
        StringUtil.appendPlaceholders(builder, list.size());
        builder.append(")");
        SupportSQLiteStatement statement = this.database.compileStatement(builder.toString());
        int i = 1;
        for (String next : list) {
            if (next == null) {
                statement.bindNull(i);
            } else {
                statement.bindString(i, next);
            }
            i++;
        }
        // Only the execution runs inside the transaction, so a failing delete is rolled back as a
        // whole.
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<String> findAll() {
        String str;
        // The inner join keeps only sessions that have at least one interact row with sending = 0.
        // DISTINCT makes a session with, say, three such rows appear once instead of three times.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select distinct apx_event_session.identifier from apx_event_session inner join apx_event_interact on apx_event_session.identifier == apx_event_interact.sessionEventId where apx_event_interact.sending = 0", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                if (cursor.isNull(0)) {
                    str = null;
                } else {
                    str = cursor.getString(0);
                }
                arrayList.add(str);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Expands the list into IN placeholders the same way deleteAll does. Rows come back in
     * database order, not list order. An identifier with no row is simply left out, and listing an
     * identifier twice does not return its row twice.
     */
    @Override
    public List<EventSession> findByIds(List<String> list) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("select * from apx_event_session where identifier in (");
        int size = list.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        // The argument count passed to acquire must equal the number of placeholders, so the
        // pooled query has a slot for each bound identifier.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size);
        int i2 = 1;
        for (String next : list) {
            if (next == null) {
                query.bindNull(i2);
            } else {
                query.bindString(i2, next);
            }
            i2++;
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Unlike cursorToSession, this throws if a column is missing. That is acceptable here
            // because "select *" returns every column of the table.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "identifier");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "startDate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "solutions");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String identifier;
                if (cursor.isNull(columnIndexOrThrow)) {
                    identifier = null;
                } else {
                    identifier = cursor.getString(columnIndexOrThrow);
                }
                String name = null;
                if (!cursor.isNull(columnIndexOrThrow2)) {
                    name = cursor.getString(columnIndexOrThrow2);
                }
                long startDate = cursor.getLong(columnIndexOrThrow3);
                byte[] solutions = null;
                if (!cursor.isNull(columnIndexOrThrow4)) {
                    solutions = cursor.getBlob(columnIndexOrThrow4);
                }
                EventSession eventSession = new EventSession(identifier, name, startDate, solutions);
                arrayList.add(eventSession);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    // Not implemented by this DAO.
    protected int executeUpdateDelete(SupportSQLiteQuery query) {
        throw new AbstractMethodError();
    }
}
