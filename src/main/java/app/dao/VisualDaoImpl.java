/*
 * Stores and reads DownloadEntry rows in the apx_visual table, which VisualDao keys by url. The
 * constructor builds an insertion adapter, and insertList uses it to write a list of entries in
 * one transaction. executeCount and queryOne run whatever query the caller builds.
 * findByItemAndCategory runs a fixed filtered query. Lookups by a caller's query map rows through
 * cursorToVisual, which tolerates missing columns. findByItemAndCategory instead requires all
 * seven columns to be present.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model2.DownloadEntry;

import java.util.ArrayList;
import java.util.List;

public final class VisualDaoImpl extends VisualDao {

    private final RoomDatabase db;
    /**
     * The only adapter kept in a field; insertList hands it the whole list in one call.
     */
    private final EntityInsertionAdapter<DownloadEntry> insertionAdapter;

    public VisualDaoImpl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<DownloadEntry>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an entry that clashes on a uniqueness constraint overwrite the
                // existing row. The bind indices 1 to 7 below follow this column list.
                return "INSERT OR REPLACE INTO `apx_visual` (`url`,`category`,`height`,`width`,`size`,`itemId`,`mediaId`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, DownloadEntry downloadEntry) {
                // bindString rejects null on Android, so each nullable string is routed to
                // bindNull.
                if (downloadEntry.getUrl() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, downloadEntry.getUrl());
                }
                if (downloadEntry.getCategory() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, downloadEntry.getCategory());
                }
                // These three values are bound with bindLong and no null check, so they are never
                // stored as NULL.
                supportSQLiteStatement.bindLong(3, downloadEntry.getWidth());
                supportSQLiteStatement.bindLong(4, downloadEntry.getHeight());
                supportSQLiteStatement.bindLong(5, downloadEntry.getPosition());
                if (downloadEntry.getFolder() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, downloadEntry.getFolder());
                }
                if (downloadEntry.getTitle() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, downloadEntry.getTitle());
                }
            }
        };
        // The delete and update adapters are created but not kept.
        new EntityDeletionOrUpdateAdapter<DownloadEntry>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `apx_visual` WHERE `url` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, DownloadEntry downloadEntry) {
                if (downloadEntry.getUrl() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, downloadEntry.getUrl());
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<DownloadEntry>(roomDatabase) {
            @Override
            public String createQuery() {
                // Placeholder 8 is the WHERE key, so url is bound at index 1 as the new value and
                // again at index 8 to find the row.
                return "UPDATE OR ABORT `apx_visual` SET `url` = ?,`category` = ?,`height` = ?,`width` = ?,`size` = ?,`itemId` = ?,`mediaId` = ? WHERE `url` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, DownloadEntry downloadEntry) {
                if (downloadEntry.getUrl() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, downloadEntry.getUrl());
                }
                if (downloadEntry.getCategory() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, downloadEntry.getCategory());
                }
                supportSQLiteStatement.bindLong(3, downloadEntry.getWidth());
                supportSQLiteStatement.bindLong(4, downloadEntry.getHeight());
                supportSQLiteStatement.bindLong(5, downloadEntry.getPosition());
                if (downloadEntry.getFolder() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, downloadEntry.getFolder());
                }
                if (downloadEntry.getTitle() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, downloadEntry.getTitle());
                }
                // If index 8 did not match index 1, the update would miss the row it is meant to
                // change.
                if (downloadEntry.getUrl() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, downloadEntry.getUrl());
                }
            }
        };
    }

    /**
     * Tolerates queries that select only some columns. getColumnIndex gives -1 for an absent
     * column, which becomes null for strings or 0 for the three int columns. For example, a query
     * returning only url "u" yields a DownloadEntry with url "u" and every other field null or 0.
     */
    private DownloadEntry cursorToVisual(Cursor cursor) {
        String category;
        int columnIndex = cursor.getColumnIndex("url");
        int columnIndex2 = cursor.getColumnIndex("category");
        int columnIndex3 = cursor.getColumnIndex("height");
        int columnIndex4 = cursor.getColumnIndex("width");
        int columnIndex5 = cursor.getColumnIndex("size");
        int columnIndex6 = cursor.getColumnIndex("itemId");
        int columnIndex7 = cursor.getColumnIndex("mediaId");
        String url = (columnIndex == -1 || cursor.isNull(columnIndex)) ? null : cursor.getString(columnIndex);
        if (columnIndex2 == -1 || cursor.isNull(columnIndex2)) {
            category = null;
        } else {
            category = cursor.getString(columnIndex2);
        }
        // The int columns have no isNull check; only an absent column turns into 0.
        return new DownloadEntry(url, category, columnIndex3 == -1 ? 0 : cursor.getInt(columnIndex3), columnIndex4 == -1 ? 0 : cursor.getInt(columnIndex4), columnIndex5 == -1 ? 0 : cursor.getInt(columnIndex5), (columnIndex6 == -1 || cursor.isNull(columnIndex6)) ? null : cursor.getString(columnIndex6), (columnIndex7 == -1 || cursor.isNull(columnIndex7)) ? null : cursor.getString(columnIndex7));
    }

    /**
     * Reads the first column of the first row, for example a count, and falls back to 0 when the
     * cursor is empty.
     */
    @Override
    protected int executeCount(SupportSQLiteQuery supportSQLiteQuery) {
        int i = 0;
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, supportSQLiteQuery, false, null);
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
     * Every entry goes in within one transaction. An exception skips setTransactionSuccessful, so
     * endTransaction rolls back and none of the list is stored.
     */
    @Override
    public void insertList(List<DownloadEntry> list) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(list);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Maps only the first row and returns null when nothing matches.
     */
    @Override
    protected DownloadEntry queryOne(SupportSQLiteQuery supportSQLiteQuery) {
        DownloadEntry downloadEntry = null;
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, supportSQLiteQuery, false, null);
        try {
            if (cursor.moveToFirst()) {
                downloadEntry = cursorToVisual(cursor);
            }
            return downloadEntry;
        } finally {
            cursor.close();
        }
    }

    /**
     * Only rows whose mediaId is NULL are returned. itemId is matched with LIKE, so % and _ in the
     * argument act as wildcards; for example, "42%" matches "421". category must match exactly. A
     * null argument is bound as NULL, and comparing to NULL is never true, so a null itemId or
     * category returns an empty list.
     */
    @Override
    public List<DownloadEntry> findByItemAndCategory(String itemId, String category) {
        RoomSQLiteQuery recordCount = RoomSQLiteQuery.acquire("select * from apx_visual where mediaId IS null and itemId like ? and category = ?", 2);
        if (itemId == null) {
            recordCount.bindNull(1);
        } else {
            recordCount.bindString(1, itemId);
        }
        if (category == null) {
            recordCount.bindNull(2);
        } else {
            recordCount.bindString(2, category);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, recordCount, false, null);
        try {
            // This throws if select * lacks any of the seven columns, whereas cursorToVisual would
            // substitute defaults.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "height");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "width");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "itemId");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "mediaId");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new DownloadEntry(cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow), cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2), cursor.getInt(columnIndexOrThrow3), cursor.getInt(columnIndexOrThrow4), cursor.getInt(columnIndexOrThrow5), cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6), cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7)));
            }
            return arrayList;
        } finally {
            cursor.close();
            // Returns the pooled query to Room after the cursor is closed; the query must not be
            // reused afterwards.
            recordCount.release();
        }
    }

    // Not implemented by this DAO.
    protected int executeUpdateDelete(SupportSQLiteQuery supportSQLiteQuery) {
        throw new AbstractMethodError();
    }
}
