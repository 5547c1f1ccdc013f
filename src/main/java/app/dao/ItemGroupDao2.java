/*
 * Implements ItemGroupDao over Room for apx_item_group rows mapped to ItemGroup (url, slug, name,
 * category, catalogId). The constructor prepares an insert adapter that replaces on conflict and
 * an update adapter that aborts on conflict; insertArray and update run them inside a transaction.
 * executeCount and queryOne run queries handed in by the base class through a cursor, and queryOne
 * maps its row with __readRow.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model2.ItemGroup;

public final class ItemGroupDao2 extends ItemGroupDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfItemGroup_1;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfItemGroup;

    public ItemGroupDao2(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfItemGroup_1 = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // Bind slots follow the column list; the entity's inCatalog value is written to
                // the catalogId column. On a conflict, OR REPLACE replaces the existing row.
                return "INSERT OR REPLACE INTO `apx_item_group` (`url`,`slug`,`name`,`category`,`catalogId`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Object o) {
                final ItemGroup value = (ItemGroup) o;
                if (value.getUrl() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUrl());
                }
                if (value.getSlug() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSlug());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCategory());
                }
                // A null inCatalog stores NULL in catalogId, and such rows are what
                // deleteWithoutCatalog removes.
                if (value.getInCatalog() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getInCatalog());
                }
            }
        };
        new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `apx_item_group` WHERE `url` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Object o) {
                final ItemGroup value = (ItemGroup) o;
                if (value.getUrl() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUrl());
                }
            }
        };
        this.__updateAdapterOfItemGroup = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                // Unlike the insert, OR ABORT makes a constraint conflict fail the statement and
                // throw, instead of replacing a row.
                return "UPDATE OR ABORT `apx_item_group` SET `url` = ?,`slug` = ?,`name` = ?,`category` = ?,`catalogId` = ? WHERE `url` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Object o) {
                final ItemGroup value = (ItemGroup) o;
                if (value.getUrl() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUrl());
                }
                if (value.getSlug() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSlug());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCategory());
                }
                if (value.getInCatalog() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getInCatalog());
                }
                // Slot 6 is the WHERE key and slot 1 sets url to the same value, so the key never
                // changes. A group with a null url matches no row, because url = NULL is never
                // true.
                if (value.getUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getUrl());
                }
            }
        };
    }

    @Override
    protected int executeCount(final SupportSQLiteQuery query) {
        // Reads the first column of the first row as an int and gives 0 for an empty result.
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

    @Override
    protected int executeUpdateDelete(final SupportSQLiteQuery query) {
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

    @Override
    public void insertArray(final Object[] entities) {
        // The array's runtime type must be ItemGroup[]; any other array type throws
        // ClassCastException.
        final ItemGroup[] _entities = (ItemGroup[]) entities;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The batch shares one transaction, so a failing row rolls back the whole batch.
            __insertionAdapterOfItemGroup_1.insert(_entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final Object entity) {
        // Any object that is not an ItemGroup throws ClassCastException before the transaction
        // starts.
        final ItemGroup _entity = (ItemGroup) entity;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfItemGroup.handle(_entity);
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
                final ItemGroup _result = __readRow(_cursor);
                return _result;
            } else {
                return null;
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Columns are looked up with getColumnIndex, so a query that leaves a column out gives null
     * for that field instead of throwing.
     */
    private ItemGroup __readRow(final Cursor _cursor) {
        final int _cursorIndexOfUrl = _cursor.getColumnIndex("url");
        final int _cursorIndexOfSlug = _cursor.getColumnIndex("slug");
        final int _cursorIndexOfName = _cursor.getColumnIndex("name");
        final int _cursorIndexOfCategory = _cursor.getColumnIndex("category");
        // The catalogId column feeds the inCatalog constructor argument, the reverse of the
        // insert's slot 5.
        final int _cursorIndexOfInCatalog = _cursor.getColumnIndex("catalogId");
        final String _tmpUrl;
        if (_cursorIndexOfUrl == -1) {
            _tmpUrl = null;
        } else if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
        } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpSlug;
        if (_cursorIndexOfSlug == -1) {
            _tmpSlug = null;
        } else if (_cursor.isNull(_cursorIndexOfSlug)) {
            _tmpSlug = null;
        } else {
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
        }
        final String _tmpName;
        if (_cursorIndexOfName == -1) {
            _tmpName = null;
        } else if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
        } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpCategory;
        if (_cursorIndexOfCategory == -1) {
            _tmpCategory = null;
        } else if (_cursor.isNull(_cursorIndexOfCategory)) {
            _tmpCategory = null;
        } else {
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpInCatalog;
        if (_cursorIndexOfInCatalog == -1) {
            _tmpInCatalog = null;
        } else if (_cursor.isNull(_cursorIndexOfInCatalog)) {
            _tmpInCatalog = null;
        } else {
            _tmpInCatalog = _cursor.getString(_cursorIndexOfInCatalog);
        }
        // Constructor order is url, slug, name, category, catalogId, the same order as the
        // insert's columns.
        final ItemGroup _result = new ItemGroup(_tmpUrl,_tmpSlug,_tmpName,_tmpCategory,_tmpInCatalog);
        return _result;
    }
}
