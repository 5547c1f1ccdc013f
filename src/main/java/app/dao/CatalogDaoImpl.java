/*
 * Room-style catalog DAO over apx_catalog. The constructor prepares statement adapters that bind a
 * Download's fields to columns, and reads turn cursor rows back into Download objects. Only
 * insertArray and update write, each in its own transaction. Every database call first refuses to
 * run inside a suspending transaction. The base class's hasId and findById reach the database
 * through executeCount and queryOne.
 */
package app.dao;

import android.database.Cursor;

import app.model2.Download;

import java.util.List;

public final class CatalogDaoImpl extends CatalogDao {
    private final androidx.room.RoomDatabase __db;
    /**
     * Writes one row per entity with INSERT OR REPLACE, so a row whose catalogId already exists is
     * replaced.
     */
    private final androidx.room.EntityInsertionAdapter<Download> __insertionAdapterOfDownload;
    private final androidx.room.EntityDeletionOrUpdateAdapter<Download> __updateAdapterOfDownload;
    
    public CatalogDaoImpl(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDownload = new androidx.room.EntityInsertionAdapter<Download>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `apx_catalog` (`languageId`,`catalogId`,`url`,`name`) VALUES (?,?,?,?)";
            }
            
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Download entity) {
                // Binding order follows the column list: localPath goes to languageId, uuid to
                // catalogId, url to url and label to name; readDownload reverses this pairing.
                // Null fields bind SQL NULL.
                if (entity.getLocalPath() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getLocalPath());
                }
                if (entity.getUuid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUuid());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getUrl());
                }
                if (entity.getLabel() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getLabel());
                }
            }
        };
        // The deletion adapter is built but not kept.
        new androidx.room.EntityDeletionOrUpdateAdapter<Download>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `apx_catalog` WHERE `catalogId` = ?";
            }
            
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Download entity) {
                if (entity.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUuid());
                }
            }
        };
        this.__updateAdapterOfDownload = new androidx.room.EntityDeletionOrUpdateAdapter<Download>(__db) {
            @Override
            public String createQuery() {
                // With OR ABORT a constraint violation fails the statement, and update's
                // transaction then ends without being marked successful.
                return "UPDATE OR ABORT `apx_catalog` SET `languageId` = ?,`catalogId` = ?,`url` = ?,`name` = ? WHERE `catalogId` = ?";
            }
            
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Download entity) {
                if (entity.getLocalPath() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getLocalPath());
                }
                if (entity.getUuid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUuid());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getUrl());
                }
                if (entity.getLabel() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getLabel());
                }
                // Parameter 5 is the WHERE key and repeats uuid, so an update never moves a row to
                // a new key; e.g. uuid c1 gives SET catalogId = c1 ... WHERE catalogId = c1. A
                // null uuid gives WHERE catalogId = NULL, which matches nothing.
                if (entity.getUuid() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getUuid());
                }
            }
        };
    }
    
    /**
     * Columns are looked up by name. A missing column (index -1) or an SQL NULL yields a null
     * field, so a query that selects only some columns still produces a Download.
     */
    private Download readDownload(Cursor cursor) {
        Download entity;
        String label;
        String url;
        String downloadPath;
        int localPathIndex = cursor.getColumnIndex("languageId");
        int catalogIndex = cursor.getColumnIndex("catalogId");
        int urlIndex = cursor.getColumnIndex("url");
        int labelIndex = cursor.getColumnIndex("name");
        
        label = null;
        downloadPath = (catalogIndex == -1 || cursor.isNull(catalogIndex)) ? null : cursor.getString(catalogIndex);
        url = (urlIndex == -1 || cursor.isNull(urlIndex)) ? null : cursor.getString(urlIndex);
        if (labelIndex != -1 && !cursor.isNull(labelIndex)) {
            label = cursor.getString(labelIndex);
        }
        // The constructor gets the catalogId value, url and name. The languageId value is set
        // afterwards as localPath, and only when that column is present in the result.
        entity = new Download(downloadPath, url, label);
        if (localPathIndex != -1) {
            entity.setLocalPath(cursor.isNull(localPathIndex) ? null : cursor.getString(localPathIndex));
        }
        return entity;
    }
    
    @Override
    protected int executeCount(androidx.sqlite.db.SupportSQLiteQuery sql) {
        // Room check that rejects this blocking call inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.__db, sql, false, null);
        try {
            int i;
            // The count is the first column of the first row. A result with no rows counts as 0,
            // so hasId then returns false.
            if (cursor.moveToFirst()) {
                i = cursor.getInt(0);
            } else {
                i = 0;
            }
            // The cursor is closed on both the normal and the exception path, before returning or
            // rethrowing.
            cursor.close();
            return i;
        } catch (Throwable th) {
            cursor.close();
            throw th;
        }
    }
    
    @Override
    public void insertArray(Download... entities) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All entities share one transaction. If any insert throws, setTransactionSuccessful
            // is skipped and endTransaction rolls back every row of the batch.
            this.__insertionAdapterOfDownload.insert(entities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
    
    @Override
    public void update(Download entity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The affected-row count from handle is discarded. An entity whose catalogId matches
            // no row changes nothing and raises no error.
            this.__updateAdapterOfDownload.handle(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
    
    @Override
    protected Download queryOne(androidx.sqlite.db.SupportSQLiteQuery sql) {
        this.__db.assertNotSuspendingTransaction();
        Download entity = null;
        Cursor cursor = androidx.room.util.DBUtil.query(this.__db, sql, false, null);
        try {
            // Only the first row is mapped; later rows are ignored, and an empty result returns
            // null.
            if (cursor.moveToFirst()) {
                entity = readDownload(cursor);
            }
            cursor.close();
            return entity;
        } catch (Throwable th) {
            cursor.close();
            throw th;
        }
    }
    
    protected int executeUpdateDelete(androidx.sqlite.db.SupportSQLiteQuery sql) {
        throw new AbstractMethodError();
    }
    
    public void insert(Download entity) {
        throw new AbstractMethodError();
    }
    
    public void insertList(List<Download> entities) {
        throw new AbstractMethodError();
    }
}
