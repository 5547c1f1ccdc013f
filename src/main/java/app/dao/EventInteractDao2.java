/*
 * Implements EventInteractDao over Room for event rows that carry a sending flag, a name, an
 * optional sessionEventId, a creation time and a params blob. getUnsent returns rows not being
 * sent and not tied to a session event. markSending and markUnsent move rows out of that set and
 * back into it, and deleteByIdentifiers removes them. Each list method builds an IN (...) clause
 * with one placeholder per identifier and binds the identifiers in order. executeCount, queryOne
 * and insertArray run queries and batches handed in by the base class, and queryOne maps its row
 * through __readRow.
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

import entity.EventInteract;

import java.util.ArrayList;
import java.util.List;

public final class EventInteractDao2 extends EventInteractDao {
    private final RoomDatabase __db;

    /**
     * The only adapter kept in a field; insertArray uses it for batch writes.
     */
    private final EntityInsertionAdapter __insertionAdapterOfEventInteract_1;

    public EventInteractDao2(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEventInteract_1 = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // On a key conflict, OR REPLACE replaces the old row instead of failing the
                // insert.
                return "INSERT OR REPLACE INTO `apx_event_interact` (`sending`,`identifier`,`name`,`sessionEventId`,`createdAt`,`params`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Object o) {
                final EventInteract value = (EventInteract) o;
                // The boolean is stored as 1 or 0; reads turn any nonzero value back into true.
                final int _tmp = value.isSending() ? 1 : 0;
                stmt.bindLong(1, _tmp);
                if (value.getIdentifier() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getIdentifier());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getSessionEventId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSessionEventId());
                }
                // createdAt is a primitive long and is always bound, so it is never NULL from this
                // insert.
                stmt.bindLong(5, value.getCreatedAt());
                if (value.getParams() == null) {
                    stmt.bindNull(6);
                } else {
                    // params is stored as raw bytes in a blob column.
                    stmt.bindBlob(6, value.getParams());
                }
            }
        };
        new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `apx_event_interact` WHERE `identifier` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Object o) {
                final EventInteract value = (EventInteract) o;
                if (value.getIdentifier() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getIdentifier());
                }
            }
        };
        new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `apx_event_interact` SET `sending` = ?,`identifier` = ?,`name` = ?,`sessionEventId` = ?,`createdAt` = ?,`params` = ? WHERE `identifier` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Object o) {
                final EventInteract value = (EventInteract) o;
                final int _tmp = value.isSending() ? 1 : 0;
                stmt.bindLong(1, _tmp);
                if (value.getIdentifier() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getIdentifier());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getSessionEventId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSessionEventId());
                }
                stmt.bindLong(5, value.getCreatedAt());
                if (value.getParams() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindBlob(6, value.getParams());
                }
                if (value.getIdentifier() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getIdentifier());
                }
            }
        };
    }

    @Override
    protected int executeCount(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // Not supported by this DAO.
    @Override
    protected int executeUpdateDelete(final SupportSQLiteQuery query) {
        throw new AbstractMethodError();
    }

    @Override
    public void insertArray(final Object[] entities) {
        // The array's runtime type must be EventInteract[]. An Object[] throws ClassCastException
        // here even if it only holds EventInteract elements.
        final EventInteract[] _entities = (EventInteract[]) entities;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole batch runs in one transaction, so if one row fails none of the batch is
            // kept.
            __insertionAdapterOfEventInteract_1.insert(_entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    protected Object queryOne(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            if (_cursor.moveToFirst()) {
                final EventInteract _result = __readRow(_cursor);
                return _result;
            } else {
                return null;
            }
        } finally {
            _cursor.close();
        }
    }

    @Override
    public void deleteByIdentifiers(final List identifiers) {
        __db.assertNotSuspendingTransaction();
        // One placeholder is appended per identifier; for example, 3 identifiers give "identifier
        // in (?,?,?)". A null list throws at size().
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("delete from apx_event_interact where identifier in (");
        final int _inputSize = identifiers.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // The list is read as strings, so a non-String element throws ClassCastException. A null
        // element binds NULL, which matches no row in an IN test.
        for (String _item : (List<String>) identifiers) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The statement is compiled and bound first, and only the execution runs inside the
        // transaction.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List getUnsent() {
        // A row is unsent only when its sending flag is 0 and it has no sessionEventId.
        // markSending takes rows out of this result and markUnsent puts them back.
        final String _sql = "select * from apx_event_interact where sending = 0 and sessionEventId is null";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved once by name; if a column is missing, the query throws
            // instead of returning bad rows.
            final int _cursorIndexOfIsSending = CursorUtil.getColumnIndexOrThrow(_cursor, "sending");
            final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSessionEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionEventId");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
            final List<EventInteract> _result = new ArrayList<EventInteract>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _tmpIdentifier;
                if (_cursor.isNull(_cursorIndexOfIdentifier)) {
                    _tmpIdentifier = null;
                } else {
                    _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpSessionEventId;
                if (_cursor.isNull(_cursorIndexOfSessionEventId)) {
                    _tmpSessionEventId = null;
                } else {
                    _tmpSessionEventId = _cursor.getString(_cursorIndexOfSessionEventId);
                }
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                final byte[] _tmpParams;
                if (_cursor.isNull(_cursorIndexOfParams)) {
                    _tmpParams = null;
                } else {
                    _tmpParams = _cursor.getBlob(_cursorIndexOfParams);
                }
                // The constructor does not take the sending flag, so it is set from the row right
                // after construction.
                final EventInteract _item = new EventInteract(_tmpIdentifier,_tmpName,_tmpSessionEventId,_tmpCreatedAt,_tmpParams);
                final boolean _tmpIsSending;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSending);
                _tmpIsSending = _tmp != 0;
                _item.setSending(_tmpIsSending);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List getBySessionEventIds(final List identifiers) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from apx_event_interact where sessionEventId in (");
        final int _inputSize = identifiers.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count equals the list size, so every placeholder has a slot in the pooled
        // statement.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Identifiers are bound from slot 1 up in list order; a null element binds NULL and
        // matches no row.
        for (String _item : (List<String>) identifiers) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfIsSending = CursorUtil.getColumnIndexOrThrow(_cursor, "sending");
            final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSessionEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionEventId");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
            final List<EventInteract> _result = new ArrayList<EventInteract>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _tmpIdentifier;
                if (_cursor.isNull(_cursorIndexOfIdentifier)) {
                    _tmpIdentifier = null;
                } else {
                    _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpSessionEventId;
                if (_cursor.isNull(_cursorIndexOfSessionEventId)) {
                    _tmpSessionEventId = null;
                } else {
                    _tmpSessionEventId = _cursor.getString(_cursorIndexOfSessionEventId);
                }
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                final byte[] _tmpParams;
                if (_cursor.isNull(_cursorIndexOfParams)) {
                    _tmpParams = null;
                } else {
                    _tmpParams = _cursor.getBlob(_cursorIndexOfParams);
                }
                final EventInteract _item_1 = new EventInteract(_tmpIdentifier,_tmpName,_tmpSessionEventId,_tmpCreatedAt,_tmpParams);
                final boolean _tmpIsSending;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSending);
                _tmpIsSending = _tmp != 0;
                _item_1.setSending(_tmpIsSending);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void markSending(final List identifiers) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Setting sending to 1 keeps these rows out of getUnsent until markUnsent resets them to
        // 0.
        _stringBuilder.append("update apx_event_interact set sending = 1 where identifier in (");
        final int _inputSize = identifiers.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : (List<String>) identifiers) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void markUnsent(final List identifiers) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Resetting sending to 0 makes these rows visible to getUnsent again, as long as their
        // sessionEventId is still null.
        _stringBuilder.append("update apx_event_interact set sending = 0 where identifier in (");
        final int _inputSize = identifiers.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : (List<String>) identifiers) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Uses getColumnIndex, which returns -1 for an absent column, instead of the throwing lookup,
     * so queryOne accepts queries that select only some columns. A missing string or blob column
     * becomes null, a missing createdAt becomes 0, and a missing sending column leaves the flag as
     * the constructor set it.
     */
    private EventInteract __readRow(final Cursor _cursor) {
        final int _cursorIndexOfIsSending = _cursor.getColumnIndex("sending");
        final int _cursorIndexOfIdentifier = _cursor.getColumnIndex("identifier");
        final int _cursorIndexOfName = _cursor.getColumnIndex("name");
        final int _cursorIndexOfSessionEventId = _cursor.getColumnIndex("sessionEventId");
        final int _cursorIndexOfCreatedAt = _cursor.getColumnIndex("createdAt");
        final int _cursorIndexOfParams = _cursor.getColumnIndex("params");
        final String _tmpIdentifier;
        if (_cursorIndexOfIdentifier == -1) {
            _tmpIdentifier = null;
        } else if (_cursor.isNull(_cursorIndexOfIdentifier)) {
            _tmpIdentifier = null;
        } else {
            _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        }
        final String _tmpName;
        if (_cursorIndexOfName == -1) {
            _tmpName = null;
        } else if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
        } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpSessionEventId;
        if (_cursorIndexOfSessionEventId == -1) {
            _tmpSessionEventId = null;
        } else if (_cursor.isNull(_cursorIndexOfSessionEventId)) {
            _tmpSessionEventId = null;
        } else {
            _tmpSessionEventId = _cursor.getString(_cursorIndexOfSessionEventId);
        }
        final long _tmpCreatedAt;
        if (_cursorIndexOfCreatedAt == -1) {
            // createdAt is a primitive, so an absent column gives 0 rather than null.
            _tmpCreatedAt = 0;
        } else  {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        final byte[] _tmpParams;
        if (_cursorIndexOfParams == -1) {
            _tmpParams = null;
        } else if (_cursor.isNull(_cursorIndexOfParams)) {
            _tmpParams = null;
        } else {
            _tmpParams = _cursor.getBlob(_cursorIndexOfParams);
        }
        final EventInteract _result = new EventInteract(_tmpIdentifier,_tmpName,_tmpSessionEventId,_tmpCreatedAt,_tmpParams);
        // The flag is set only when the column was selected.
        if (_cursorIndexOfIsSending != -1) {
            final boolean _tmpIsSending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSending);
            _tmpIsSending = _tmp != 0;
            _result.setSending(_tmpIsSending);
        }
        return _result;
    }
}
