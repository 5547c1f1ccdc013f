/*
 * Room-style implementation of ComponentDao over apx_component. Three statement adapters built in
 * the constructor bind MediaMetadata fields to columns. getByMediaId maps rows back with the same
 * column-to-field pairing, so a record that is written reads back with the same values. Each write
 * wraps its adapter call in its own transaction. The read returns its pooled query object when
 * done.
 */
package app.dao;

import android.database.Cursor;

import app.model2.MediaMetadata;

import java.util.ArrayList;
import java.util.List;

public final class ComponentDaoImpl extends ComponentDao {
    private final androidx.room.RoomDatabase __db;
    private final androidx.room.EntityInsertionAdapter<MediaMetadata> __insertionAdapterOfMediaMetadata;
    private final androidx.room.EntityDeletionOrUpdateAdapter<MediaMetadata> __updateAdapterOfMediaMetadata;
    private final androidx.room.EntityDeletionOrUpdateAdapter<MediaMetadata> __deletionAdapterOfMediaMetadata;
    
    public ComponentDaoImpl(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMediaMetadata = new androidx.room.EntityInsertionAdapter<MediaMetadata>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL in componentId in place of an offset of 0. Any other
                // offset is written as given, and OR REPLACE lets it replace a row that conflicts
                // with it.
                return "INSERT OR REPLACE INTO `apx_component` (`componentId`,`localPath`,`tempLocalPath`,`downloadedSize`,`mediaId`,`downloadPath`,`extension`,`size`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
            
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, MediaMetadata entity) {
                // Field-to-column pairing: offset to componentId, title to localPath, description
                // to tempLocalPath, duration to downloadedSize, mediaId to mediaId, extension to
                // downloadPath, category to extension and size to size.
                statement.bindLong(1, entity.getOffset());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDescription());
                }
                statement.bindLong(4, entity.getDuration());
                if (entity.getMediaId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getMediaId());
                }
                if (entity.getExtension() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getExtension());
                }
                if (entity.getCategory() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getCategory());
                }
                statement.bindLong(8, entity.getSize());
            }
        };
        this.__deletionAdapterOfMediaMetadata = new androidx.room.EntityDeletionOrUpdateAdapter<MediaMetadata>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `apx_component` WHERE `componentId` = ?";
            }
            
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, MediaMetadata entity) {
                // Rows are matched on componentId through the entity's offset, so a row is removed
                // only when offset equals a stored componentId.
                statement.bindLong(1, entity.getOffset());
            }
        };
        this.__updateAdapterOfMediaMetadata = new androidx.room.EntityDeletionOrUpdateAdapter<MediaMetadata>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, if the new values collide with a uniqueness constraint on
                // another row, that row is deleted so this update can go through.
                return "UPDATE OR REPLACE `apx_component` SET `componentId` = ?,`localPath` = ?,`tempLocalPath` = ?,`downloadedSize` = ?,`mediaId` = ?,`downloadPath` = ?,`extension` = ?,`size` = ? WHERE `componentId` = ?";
            }
            
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, MediaMetadata entity) {
                statement.bindLong(1, entity.getOffset());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDescription());
                }
                statement.bindLong(4, entity.getDuration());
                if (entity.getMediaId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getMediaId());
                }
                if (entity.getExtension() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getExtension());
                }
                if (entity.getCategory() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getCategory());
                }
                statement.bindLong(8, entity.getSize());
                // Parameter 9 is the WHERE key and repeats offset, so the row keeps its
                // componentId; e.g. offset 42 updates the row whose componentId is 42.
                statement.bindLong(9, entity.getOffset());
            }
        };
    }
    
    @Override
    public List<MediaMetadata> getByMediaId(String mediaId) {
        // mediaId is matched with LIKE, so % and _ act as wildcards and one pattern can return
        // components of several media ids.
        androidx.room.RoomSQLiteQuery queryBuilder = androidx.room.RoomSQLiteQuery.acquire("select * from apx_component where mediaId like ?", 1);
        if (mediaId == null) {
            // A null mediaId binds NULL, and LIKE NULL is never true, so the result is an empty
            // list.
            queryBuilder.bindNull(1);
        } else {
            queryBuilder.bindString(1, mediaId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.__db, queryBuilder, false, null);
        try {
            // Each named column must be in the result, or getColumnIndexOrThrow throws before any
            // row is read.
            int columnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "componentId");
            int columnIndex2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
            int columnIndex3= androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tempLocalPath");
            int columnIndex4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "downloadedSize");
            int columnIndex5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mediaId");
            int columnIndex6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "downloadPath");
            int columnIndex7 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "extension");
            int columnIndex8 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "size");
            // Presized to the row count; the loop adds one object per row, in cursor order.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // The constructor takes mediaId, downloadPath, extension and size. The remaining
                // columns are set on the object afterwards using the same pairing the adapters
                // bind.
                MediaMetadata mediaMetadata = new MediaMetadata(cursor.isNull(columnIndex5) ? null : cursor.getString(columnIndex5), cursor.isNull(columnIndex6) ? null : cursor.getString(columnIndex6), cursor.isNull(columnIndex7) ? null : cursor.getString(columnIndex7), cursor.getLong(columnIndex8));
                mediaMetadata.setOffset(cursor.getLong(columnIndex));
                mediaMetadata.setTitle(cursor.isNull(columnIndex2) ? null : cursor.getString(columnIndex2));
                mediaMetadata.setDescription(cursor.isNull(columnIndex3) ? null : cursor.getString(columnIndex3));
                mediaMetadata.setDuration(cursor.getLong(columnIndex4));
                arrayList.add(mediaMetadata);
            }
            return arrayList;
        } finally {
            cursor.close();
            // release hands the query object back to Room's pool, so it must not be used after
            // this point.
            queryBuilder.release();
        }
    }
    
    @Override
    public void delete(MediaMetadata files) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle's affected-row count is ignored, so deleting a record that is not stored is
            // not an error.
            this.__deletionAdapterOfMediaMetadata.handle(files);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
    
    @Override
    public long insertAndReturnId(MediaMetadata files) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the row id SQLite reports for the insert. The value is read inside the
            // transaction, but the caller gets it only after endTransaction in the finally block
            // has run.
            long insertAndReturnId = this.__insertionAdapterOfMediaMetadata.insertAndReturnId(files);
            this.__db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.__db.endTransaction();
        }
    }
    
    @Override
    public void update(MediaMetadata files) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Runs the UPDATE OR REPLACE keyed on offset; when no row matches, nothing changes and
            // no error is raised.
            this.__updateAdapterOfMediaMetadata.handle(files);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
