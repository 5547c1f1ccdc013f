/*
 * Stores and reads download records in the apx_download_info table, mapping each row to an
 * ItemDownload (id, state, item id, media category). The constructor prepares three statement
 * adapters, for insert, delete by id and update by id, and each holds its SQL and binds the
 * entity's fields in column order. delete, insertAndReturnId and update run their adapter inside a
 * transaction, so a failed write rolls back. The three queries pick rows by item id, by a fixed
 * set of states, or by item id plus category. Each opens a cursor, maps every row the same way,
 * and closes the cursor and releases the statement in a finally block.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model2.ItemDownload;

import java.util.ArrayList;
import java.util.List;

public final class DownloadInfoDao extends ItemDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfDownloadInfo;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDownloadInfo;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfDownloadInfo;

    public DownloadInfoDao(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDownloadInfo = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an entity not yet saved (id 0) is
                // not stored under key 0. With OR REPLACE, a nonzero id that already exists
                // replaces that row instead of failing the insert.
                return "INSERT OR REPLACE INTO `apx_download_info` (`downloadInfoId`,`downloadState`,`itemId`,`mediaCategory`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Object o) {
                final ItemDownload value = (ItemDownload) o;
                // Bind slots follow the column list: 1 id, 2 state, 3 itemId, 4 mediaCategory.
                stmt.bindLong(1, value.getDownloadInfoId());
                stmt.bindLong(2, value.getStatus());
                // A null string field is bound as SQL NULL rather than passed to bindString.
                if (value.getItemId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getItemId());
                }
                if (value.getMediaCategory() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMediaCategory());
                }
            }
        };
        this.__deletionAdapterOfDownloadInfo = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                // Only the id is matched, so a delete needs an entity whose id was set by insert
                // or read back from a query.
                return "DELETE FROM `apx_download_info` WHERE `downloadInfoId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Object o) {
                stmt.bindLong(1, ((ItemDownload) o).getDownloadInfoId());
            }
        };
        this.__updateAdapterOfDownloadInfo = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means that if the update breaks a uniqueness constraint, the
                // conflicting row is removed instead of the update aborting.
                return "UPDATE OR REPLACE `apx_download_info` SET `downloadInfoId` = ?,`downloadState` = ?,`itemId` = ?,`mediaCategory` = ? WHERE `downloadInfoId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Object o) {
                final ItemDownload value = (ItemDownload) o;
                stmt.bindLong(1, value.getDownloadInfoId());
                stmt.bindLong(2, value.getStatus());
                if (value.getItemId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getItemId());
                }
                if (value.getMediaCategory() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMediaCategory());
                }
                // Slot 5 is the WHERE key and slot 1 gets the same id, so an update never changes
                // a row's key. An entity with id 0 matches no stored row.
                stmt.bindLong(5, value.getDownloadInfoId());
            }
        };
    }

    @Override
    public void delete(final ItemDownload entity) {
        // Fails fast when called inside a suspending Room transaction, where this blocking call is
        // not allowed.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If handle throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // delete back.
            __deletionAdapterOfDownloadInfo.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /** Inserts the row and keeps its new id on the entity. */
    @Override
    public void insert(final ItemDownload entity) {
        // Example: an entity with id 0 is inserted and the returned rowid, say 7, becomes its id,
        // so later update or delete calls match that row.
        entity.setDownloadInfoId(insertAndReturnId(entity));
    }

    @Override
    public long insertAndReturnId(final ItemDownload entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the rowid of the written row, which insert copies onto the entity.
            final long _result = __insertionAdapterOfDownloadInfo.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final ItemDownload entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Matches by id. If no row has that id the statement changes nothing and no error is
            // raised.
            __updateAdapterOfDownloadInfo.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List getByKey(final String itemId) {
        // A null itemId binds NULL, and "itemId = NULL" is never true in SQL, so a null key
        // returns an empty list rather than rows whose itemId is null.
        final String _sql = "select * from apx_download_info where itemId = ?";
        // Takes a statement with one argument slot from Room's pool; it must be handed back with
        // release, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (itemId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, itemId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop. A missing column throws
            // instead of reading the wrong field.
            final int _cursorIndexOfDownloadInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadInfoId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
            final int _cursorIndexOfMediaCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaCategory");
            // The cursor's row count is used as the list's starting capacity, so the list does not
            // have to grow.
            final List<ItemDownload> _result = new ArrayList<ItemDownload>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                }
                final String _tmpMediaCategory;
                if (_cursor.isNull(_cursorIndexOfMediaCategory)) {
                    _tmpMediaCategory = null;
                } else {
                    _tmpMediaCategory = _cursor.getString(_cursorIndexOfMediaCategory);
                }
                // The constructor takes only itemId and category. The id and state are set
                // afterwards with setters, so each row's stored values replace whatever the
                // constructor put there.
                final ItemDownload _item = new ItemDownload(_tmpItemId,_tmpMediaCategory);
                final long _tmpDownloadInfoId;
                _tmpDownloadInfoId = _cursor.getLong(_cursorIndexOfDownloadInfoId);
                _item.setDownloadInfoId(_tmpDownloadInfoId);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List getAll() {
        // Only rows whose downloadState is 1, 2, 3 or 4 are returned; rows in any other state are
        // left out. The row mapping is the same as in getByKey.
        final String _sql = "select * from apx_download_info where downloadState in (1,2,3,4)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDownloadInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadInfoId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
            final int _cursorIndexOfMediaCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaCategory");
            final List<ItemDownload> _result = new ArrayList<ItemDownload>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                }
                final String _tmpMediaCategory;
                if (_cursor.isNull(_cursorIndexOfMediaCategory)) {
                    _tmpMediaCategory = null;
                } else {
                    _tmpMediaCategory = _cursor.getString(_cursorIndexOfMediaCategory);
                }
                final ItemDownload _item = new ItemDownload(_tmpItemId,_tmpMediaCategory);
                final long _tmpDownloadInfoId;
                _tmpDownloadInfoId = _cursor.getLong(_cursorIndexOfDownloadInfoId);
                _item.setDownloadInfoId(_tmpDownloadInfoId);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List getByKeyRange(final String itemId, final String mediaCategory) {
        // Both conditions are equality tests, so a null itemId or mediaCategory makes the query
        // return no rows.
        final String _sql = "select * from apx_download_info where itemId = ? and mediaCategory = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (itemId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, itemId);
        }
        // The second placeholder, for mediaCategory, takes slot 2.
        _argIndex = 2;
        if (mediaCategory == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mediaCategory);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDownloadInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadInfoId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
            final int _cursorIndexOfMediaCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaCategory");
            final List<ItemDownload> _result = new ArrayList<ItemDownload>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                }
                final String _tmpMediaCategory;
                if (_cursor.isNull(_cursorIndexOfMediaCategory)) {
                    _tmpMediaCategory = null;
                } else {
                    _tmpMediaCategory = _cursor.getString(_cursorIndexOfMediaCategory);
                }
                final ItemDownload _item = new ItemDownload(_tmpItemId,_tmpMediaCategory);
                final long _tmpDownloadInfoId;
                _tmpDownloadInfoId = _cursor.getLong(_cursorIndexOfDownloadInfoId);
                _item.setDownloadInfoId(_tmpDownloadInfoId);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
