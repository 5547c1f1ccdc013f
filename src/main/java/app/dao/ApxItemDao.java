/*
 * Stores and loads ApxItem rows in the apx_item table through a Room database and overrides the
 * ItemDao2 methods with concrete SQL. The constructor builds four reusable statement holders over
 * one database: an INSERT OR REPLACE adapter, a delete-by-uuid adapter, an update-by-uuid adapter
 * and a shared mark-read statement. Each write runs inside a
 * beginTransaction/setTransactionSuccessful/endTransaction bracket. Each read opens a cursor with
 * DBUtil.query and maps rows either through cursorToItem or through an inline loop. It then closes
 * the cursor, and releases any RoomSQLiteQuery it acquired, in finally. Every method that touches
 * the database first calls assertNotSuspendingTransaction.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.model2.ApxItem;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ApxItemDao extends ItemDao2 {
    /**
     * Built once in the constructor and reused by markRead through acquire() and release(). Its
     * single parameter is the uuid of the row to flag.
     */
    private final SharedSQLiteStatement __preparedStmtOfMarkRead;
    /**
     * Every adapter, statement and query in this class runs against this database, and it also
     * supplies the transaction bracket used by the write methods.
     */
    private final RoomDatabase __db;
    /**
     * Writes whole ApxItem rows with INSERT OR REPLACE. A new row that clashes with an existing
     * key or unique constraint replaces the old row instead of failing.
     */
    private final EntityInsertionAdapter __insertionAdapterOfApxItem;
    /**
     * Deletes by uuid alone. Every other field of the item passed in is ignored.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfApxItem;
    /**
     * Rewrites all 26 columns of the row whose uuid matches the item's uuid. OR ABORT makes a
     * constraint clash fail the statement and roll it back.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfApxItem;

    /**
     * Only creates the statement holders and stores the database. No SQL is executed here, and
     * each holder gets its SQL text from its createQuery override.
     */
    public ApxItemDao(RoomDatabase database) {
        __db = database;
        __insertionAdapterOfApxItem = new EntityInsertionAdapter(database) {
            // The 26 column names here fix the order of the positional parameters that bind()
            // below fills, one position per column.
            @Override public String createQuery() {
                return "INSERT OR REPLACE INTO `apx_item` (`catalogId`,`description`,`revision`,`isRead`,`author`,`album`,`trackNumber`,`edition`,`tome`,`episode`,`destination`,`country`,`ratings`,`synopsis`,`season`,`director`,`isRTL`,`actionType`,`actionValue`,`uuid`,`url`,`title`,`publishDate`,`hash`,`catalogIndex`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Room calls this once for each entity before executing the insert. The cast is
            // unchecked, so handing the adapter anything but an ApxItem throws ClassCastException.
            @Override public void bind(SupportSQLiteStatement stmt, Object object) {
                ApxItem value = (ApxItem) object;
                // Parameter positions 1 to 26 must follow the column list in createQuery() exactly. A column
                // added to or reordered in the SQL needs the same change here and in the update
                // adapter.
                if (value.getCatalogId() == null) {
                    // Each nullable String column is tested first because bindString would reject
                    // a null value. A null field therefore becomes SQL NULL rather than an empty
                    // string.
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCatalogId());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDescription());
                }
                // revision comes from a primitive long, so it cannot be null and is bound directly
                // with no null branch.
                stmt.bindLong(3, value.getRevision());
                final int _tmp;
                // SQLite has no boolean type, so isRead is stored as 1 for true and 0 for false.
                // The read paths turn it back with a != 0 test.
                _tmp = value.isRead() ? 1 : 0;
                stmt.bindLong(4, _tmp);
                if (value.getAuthor() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAuthor());
                }
                if (value.getAlbum() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAlbum());
                }
                if (value.getTrackNumber() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTrackNumber());
                }
                if (value.getEdition() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getEdition());
                }
                if (value.getTome() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTome());
                }
                if (value.getEpisode() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getEpisode());
                }
                if (value.getDestination() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDestination());
                }
                if (value.getCountry() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getCountry());
                }
                if (value.getRatings() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getRatings());
                }
                if (value.getSynopsis() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getSynopsis());
                }
                if (value.getSeason() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getSeason());
                }
                if (value.getDirector() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getDirector());
                }
                final int _tmp_1;
                // isRTL is stored the same way as isRead: 1 for true, 0 for false.
                _tmp_1 = value.isRTL() ? 1 : 0;
                stmt.bindLong(17, _tmp_1);
                if (value.getActionType() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getActionType());
                }
                if (value.getActionValue() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getActionValue());
                }
                if (value.getUuid() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getUuid());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getUrl());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getTitle());
                }
                // publishDate and catalogIndex are primitives and are bound as integers without a
                // null check.
                stmt.bindLong(23, value.getPublishDate());
                if (value.getHash() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getHash());
                }
                stmt.bindLong(25, value.getCatalogIndex());
                // type is the 26th and last column. Its position must stay in step with the end of
                // the column list in createQuery().
                if (value.getType() == null) {
                    stmt.bindNull(26);
                } else
                    stmt.bindString(26, value.getType());
            }
        };
        // Used by delete(). handle() binds the item's uuid and executes the DELETE.
        __deletionAdapterOfApxItem = new EntityDeletionOrUpdateAdapter(database) {
            @Override public String createQuery() {
                return "DELETE FROM `apx_item` WHERE `uuid` = ?";
            }

            // A null uuid binds NULL. Because uuid = NULL is never true in SQL, that call deletes
            // no row.
            @Override public void bind(SupportSQLiteStatement stmt, Object object) {
                ApxItem value = (ApxItem) object;
                if (value.getUuid() == null) {
                    stmt.bindNull(1);
                } else
                    stmt.bindString(1, value.getUuid());
            }
        };
        // Used by update(). handle() binds the 26 SET values and the key, then executes the
        // UPDATE.
        __updateAdapterOfApxItem = new EntityDeletionOrUpdateAdapter(database) {
            @Override public String createQuery() {
                // The WHERE clause takes parameter 27, after the 26 SET values. The row is found
                // by the item's uuid, and the uuid column is written back with that same value.
                return "UPDATE OR ABORT `apx_item` SET `catalogId` = ?,`description` = ?,`revision` = ?,`isRead` = ?,`author` = ?,`album` = ?,`trackNumber` = ?,`edition` = ?,`tome` = ?,`episode` = ?,`destination` = ?,`country` = ?,`ratings` = ?,`synopsis` = ?,`season` = ?,`director` = ?,`isRTL` = ?,`actionType` = ?,`actionValue` = ?,`uuid` = ?,`url` = ?,`title` = ?,`publishDate` = ?,`hash` = ?,`catalogIndex` = ?,`type` = ? WHERE `uuid` = ?";
            }

            @Override public void bind(SupportSQLiteStatement stmt, Object object) {
                // Positions 1 to 26 mirror the insert adapter's bind() one for one, so a column
                // change must be made in both places.
                ApxItem value = (ApxItem) object;
                if (value.getCatalogId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCatalogId());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDescription());
                }
                // revision and the two flags follow the same rules as in the insert bind: the long
                // is bound directly and each boolean becomes 1 or 0.
                stmt.bindLong(3, value.getRevision());
                final int _tmp;
                _tmp = value.isRead() ? 1 : 0;
                stmt.bindLong(4, _tmp);
                if (value.getAuthor() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAuthor());
                }
                if (value.getAlbum() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAlbum());
                }
                if (value.getTrackNumber() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTrackNumber());
                }
                if (value.getEdition() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getEdition());
                }
                if (value.getTome() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTome());
                }
                if (value.getEpisode() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getEpisode());
                }
                if (value.getDestination() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDestination());
                }
                if (value.getCountry() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getCountry());
                }
                if (value.getRatings() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getRatings());
                }
                if (value.getSynopsis() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getSynopsis());
                }
                if (value.getSeason() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getSeason());
                }
                if (value.getDirector() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getDirector());
                }
                final int _tmp_1;
                _tmp_1 = value.isRTL() ? 1 : 0;
                stmt.bindLong(17, _tmp_1);
                if (value.getActionType() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getActionType());
                }
                if (value.getActionValue() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getActionValue());
                }
                if (value.getUuid() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getUuid());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getUrl());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getTitle());
                }
                stmt.bindLong(23, value.getPublishDate());
                if (value.getHash() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getHash());
                }
                stmt.bindLong(25, value.getCatalogIndex());
                if (value.getType() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getType());
                }
                // Position 27 repeats the uuid bound at position 20, so the SET never moves a row
                // to a different key. For example, an item with uuid u1 updates the row u1 and
                // keeps u1 as its key.
                if (value.getUuid() == null) {
                    stmt.bindNull(27);
                } else
                    stmt.bindString(27, value.getUuid());
            }
        };
        // Compiled when first acquired and shared between calls. markRead binds a fresh uuid each
        // time.
        __preparedStmtOfMarkRead = new SharedSQLiteStatement(database) {
            @Override public String createQuery() {
                // Touches only isRead. A uuid with no matching row updates zero rows and raises no
                // error.
                return "update apx_item set isRead = 1 where uuid = ?";
            }
        };
    }

    // Columns missing from the cursor leave the item's defaults untouched.
    private ApxItem cursorToItem(Cursor cursor) {
        // Maps only the row the cursor currently points at, so callers must position it first with
        // moveToFirst or moveToNext. getColumnIndex returns -1 for a column the query did not
        // select, unlike getColumnIndexOrThrow in the find methods, so any projection works here.
        ApxItem item = null;
        int catalogIdIndex = cursor.getColumnIndex("catalogId");
        int descriptionIndex = cursor.getColumnIndex("description");
        int revisionIndex = cursor.getColumnIndex("revision");
        int isReadIndex = cursor.getColumnIndex("isRead");
        int authorIndex = cursor.getColumnIndex("author");
        int albumIndex = cursor.getColumnIndex("album");
        int trackNumberIndex = cursor.getColumnIndex("trackNumber");
        int editionIndex = cursor.getColumnIndex("edition");
        int tomeIndex = cursor.getColumnIndex("tome");
        int episodeIndex = cursor.getColumnIndex("episode");
        int destinationIndex = cursor.getColumnIndex("destination");
        int countryIndex = cursor.getColumnIndex("country");
        int ratingsIndex = cursor.getColumnIndex("ratings");
        int synopsisIndex = cursor.getColumnIndex("synopsis");
        int seasonIndex = cursor.getColumnIndex("season");
        int directorIndex = cursor.getColumnIndex("director");
        int isRtlIndex = cursor.getColumnIndex("isRTL");
        int actionTypeIndex = cursor.getColumnIndex("actionType");
        int actionValueIndex = cursor.getColumnIndex("actionValue");
        int uuidIndex = cursor.getColumnIndex("uuid");
        int urlIndex = cursor.getColumnIndex("url");
        int titleIndex = cursor.getColumnIndex("title");
        int publishDateIndex = cursor.getColumnIndex("publishDate");
        int hashIndex = cursor.getColumnIndex("hash");
        int catalogIndexIndex = cursor.getColumnIndex("catalogIndex");
        int typeIndex = cursor.getColumnIndex("type");
        // The seven locals hold, in order, the uuid, url, title, publishDate, hash, catalogIndex
        // and type columns, and the constructor receives them in that order. A missing string
        // column gives null; a missing publishDate or catalogIndex gives 0.
        String url = uuidIndex == -1 || cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
        String playUrl = urlIndex == -1 || cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
        String name = titleIndex == -1 || cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
        long duration = publishDateIndex == -1 ? 0 : cursor.getLong(publishDateIndex);
        String releaseYear = hashIndex == -1 || cursor.isNull(hashIndex) ? null : cursor.getString(hashIndex);
        int genre = catalogIndexIndex == -1 ? 0 : cursor.getInt(catalogIndexIndex);
        String downloadedAt = typeIndex == -1 || cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
        // The item is always built here, so this method never returns null. Only the setters below
        // depend on which columns are present.
        item = new ApxItem(url, playUrl, name, duration, releaseYear, genre, downloadedAt);
        // Each optional column is applied through its setter only when present. A present column
        // holding SQL NULL still sets the field to null.
        if (catalogIdIndex != -1) {
            item.setCatalogId(cursor.isNull(catalogIdIndex) ? null : cursor.getString(catalogIdIndex));
        }
        if (descriptionIndex != -1) {
            item.setDescription(cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex));
        }
        if (revisionIndex != -1) {
            item.setRevision(cursor.getLong(revisionIndex));
        }
        // Any nonzero stored value reads as true. For example, 1 gives true and 0 gives false.
        if (isReadIndex != -1) {
            boolean read = cursor.getInt(isReadIndex) != 0;
            item.setRead(read);
        }
        if (authorIndex != -1) {
            item.setAuthor(cursor.isNull(authorIndex) ? null : cursor.getString(authorIndex));
        }
        if (albumIndex != -1) {
            item.setAlbum(cursor.isNull(albumIndex) ? null : cursor.getString(albumIndex));
        }
        if (trackNumberIndex != -1) {
            item.setTrackNumber(cursor.isNull(trackNumberIndex) ? null : cursor.getString(trackNumberIndex));
        }
        if (editionIndex != -1) {
            item.setEdition(cursor.isNull(editionIndex) ? null : cursor.getString(editionIndex));
        }
        if (tomeIndex != -1) {
            item.setTome(cursor.isNull(tomeIndex) ? null : cursor.getString(tomeIndex));
        }
        if (episodeIndex != -1) {
            item.setEpisode(cursor.isNull(episodeIndex) ? null : cursor.getString(episodeIndex));
        }
        if (destinationIndex != -1) {
            item.setDestination(cursor.isNull(destinationIndex) ? null : cursor.getString(destinationIndex));
        }
        if (countryIndex != -1) {
            item.setCountry(cursor.isNull(countryIndex) ? null : cursor.getString(countryIndex));
        }
        if (ratingsIndex != -1) {
            item.setRatings(cursor.isNull(ratingsIndex) ? null : cursor.getString(ratingsIndex));
        }
        if (synopsisIndex != -1) {
            item.setSynopsis(cursor.isNull(synopsisIndex) ? null : cursor.getString(synopsisIndex));
        }
        if (seasonIndex != -1) {
            item.setSeason(cursor.isNull(seasonIndex) ? null : cursor.getString(seasonIndex));
        }
        if (directorIndex != -1) {
            item.setDirector(cursor.isNull(directorIndex) ? null : cursor.getString(directorIndex));
        }
        if (isRtlIndex != -1) {
            boolean rtl = cursor.getInt(isRtlIndex) != 0;
            item.setRTL(rtl);
        }
        if (actionTypeIndex != -1) {
            item.setActionType(cursor.isNull(actionTypeIndex) ? null : cursor.getString(actionTypeIndex));
        }
        if (actionValueIndex != -1) {
            item.setActionValue(cursor.isNull(actionValueIndex) ? null : cursor.getString(actionValueIndex));
        }
        // The item combines the constructor values with whichever setter columns the cursor
        // supplied.
        return item;
    }

    /**
     * Returns the integer in the first column of the first row, or 0 when the query yields no
     * rows. Further rows and columns are ignored. Only the cursor is closed here; the query object
     * is left to the caller.
     */
    @Override protected int executeCount(SupportSQLiteQuery query) {
        int count = 0;
        // Room's check that the call is not made from inside a coroutine-based transaction. It
        // throws if it is.
        __db.assertNotSuspendingTransaction();
        // false returns the cursor as is instead of copying it into memory; null means the query
        // runs without a cancellation signal.
        Cursor result = DBUtil.query(__db, query, false, null);
        try {
            if (result.moveToFirst()) {
                count = result.getInt(0);
            }
            return count;
        } finally {
            result.close();
        }
    }

    /**
     * Runs the delete-by-uuid statement in its own transaction. A uuid that matches no row deletes
     * nothing, raises no error and still commits.
     */
    @Override public void delete(Object object) {
        ApxItem item = (ApxItem) object;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle() binds the uuid through the deletion adapter and executes the DELETE on the
            // current thread.
            __deletionAdapterOfApxItem.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * All items pass through one insert() call inside a single beginTransaction()/setTransactionSuccessful()/endTransaction() bracket. setTransactionSuccessful() is reached only
     * if insert() returns normally, and endTransaction() runs in finally either way.
     */
    @Override public void insertArray(Object... object) {
        // The cast succeeds only when the runtime array is an ApxItem[], as when an ApxItem[] is
        // passed as the single argument. Otherwise ClassCastException is thrown before the
        // transaction begins.
        ApxItem[] items = (ApxItem[]) object;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds and executes the INSERT OR REPLACE once per element. An empty
            // array executes nothing and commits an empty transaction.
            __insertionAdapterOfApxItem.insert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * setTransactionSuccessful() is reached only when handle() returns normally. endTransaction() runs in finally even when binding or the
     * update throws.
     */
    @Override public void update(Object object) {
        // The row is located by the item's uuid. If no row has that uuid, nothing changes, no
        // error is raised and the transaction still commits.
        ApxItem item = (ApxItem) object;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Any constraint failure caught by OR ABORT surfaces here as an exception, which
            // leaves setTransactionSuccessful unreached.
            __updateAdapterOfApxItem.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Maps the first row through cursorToItem, so the query may select any subset of columns. It
     * returns null when no row matches and ignores any later rows.
     */
    @Override protected ApxItem queryOne(SupportSQLiteQuery query) {
        ApxItem found = null;
        __db.assertNotSuspendingTransaction();
        Cursor result = DBUtil.query(__db, query, false, null);
        try {
            if (result.moveToFirst()) found = cursorToItem(result);
            return found;
        } finally {
            result.close();
        }
    }

    /**
     * Counts apx_media rows whose itemId equals the first argument, whose category equals the
     * second and whose downloadedAt is above 0. A null argument binds NULL, which matches nothing
     * under =, so the count is then 0.
     */
    @Override public int countDownloaded(String catalogId, String category) {
        // The query object comes from Room's shared pool and is sized for exactly 2 arguments. It
        // must go back through release(), which the finally below does.
        RoomSQLiteQuery count = RoomSQLiteQuery.acquire(
                "select count(itemId) from apx_media where itemId = ? and apx_media.category = ? and downloadedAt > 0",
                2);
        int _argIndex = 1;
        if (catalogId == null) {
            count.bindNull(_argIndex);
        } else {
            count.bindString(_argIndex, catalogId);
        }
        _argIndex = 2;
        if (category == null) {
            count.bindNull(_argIndex);
        } else {
            count.bindString(_argIndex, category);
        }
        __db.assertNotSuspendingTransaction();
        // count() without GROUP BY always yields one row, so moveToFirst succeeds for any run of
        // this query. The 0 default applies only if no row comes back.
        int total = 0;
        Cursor txt = DBUtil.query(__db, count, false, null);
        try {
            if (txt.moveToFirst()) {
                total = txt.getInt(0);
            }
            return total;
        } finally {
            // The cursor is closed before release() runs on the query object. Both happen in finally, on
            // success and on failure alike.
            txt.close();
            count.release();
        }
    }

    /**
     * Uses LIKE, not =, so % and _ in the argument act as wildcards and ASCII case is ignored. For
     * example, "ab%" returns every item whose catalogId starts with ab. A null argument matches
     * nothing and yields an empty list. Rows come back ordered by catalogIndex.
     */
    @Override public List findByCatalogId(String catalogId) {
        RoomSQLiteQuery items = RoomSQLiteQuery.acquire("select * from apx_item where catalogId like ? order by catalogIndex", 1);
        if (catalogId == null) {
            items.bindNull(1);
        } else {
            items.bindString(1, catalogId);
        }
        __db.assertNotSuspendingTransaction();
        Cursor txt = DBUtil.query(__db, items, false, null);
        try {
            ArrayList<ApxItem> item = null;
            // Each column index is resolved once before the loop. getColumnIndexOrThrow throws if
            // select * ever stops returning a column, rather than silently leaving fields at their
            // defaults.
            int catalogIdIndex = CursorUtil.getColumnIndexOrThrow(txt, "catalogId");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(txt, "description");
            int revisionIndex = CursorUtil.getColumnIndexOrThrow(txt, "revision");
            int isReadIndex = CursorUtil.getColumnIndexOrThrow(txt, "isRead");
            int authorIndex = CursorUtil.getColumnIndexOrThrow(txt, "author");
            int albumIndex = CursorUtil.getColumnIndexOrThrow(txt, "album");
            int trackNumberIndex = CursorUtil.getColumnIndexOrThrow(txt, "trackNumber");
            int editionIndex = CursorUtil.getColumnIndexOrThrow(txt, "edition");
            int tomeIndex = CursorUtil.getColumnIndexOrThrow(txt, "tome");
            int episodeIndex = CursorUtil.getColumnIndexOrThrow(txt, "episode");
            int destinationIndex = CursorUtil.getColumnIndexOrThrow(txt, "destination");
            int countryIndex = CursorUtil.getColumnIndexOrThrow(txt, "country");
            int ratingsIndex = CursorUtil.getColumnIndexOrThrow(txt, "ratings");
            int synopsisIndex = CursorUtil.getColumnIndexOrThrow(txt, "synopsis");
            int seasonIndex = CursorUtil.getColumnIndexOrThrow(txt, "season");
            int directorIndex = CursorUtil.getColumnIndexOrThrow(txt, "director");
            int isRtlIndex = CursorUtil.getColumnIndexOrThrow(txt, "isRTL");
            int actionTypeIndex = CursorUtil.getColumnIndexOrThrow(txt, "actionType");
            int actionValueIndex = CursorUtil.getColumnIndexOrThrow(txt, "actionValue");
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(txt, "uuid");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(txt, "url");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(txt, "title");
            int publishDateIndex = CursorUtil.getColumnIndexOrThrow(txt, "publishDate");
            int hashIndex = CursorUtil.getColumnIndexOrThrow(txt, "hash");
            int catalogIndexIndex = CursorUtil.getColumnIndexOrThrow(txt, "catalogIndex");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(txt, "type");
            // The list is sized from the row count. An empty result gives an empty list, never
            // null.
            item = new ArrayList<ApxItem>(txt.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            while (txt.moveToNext()) {
                // Same mapping as cursorToItem: these seven columns feed the constructor in uuid,
                // url, title, publishDate, hash, catalogIndex and type order.
                String url = txt.isNull(uuidIndex) ? null : txt.getString(uuidIndex);
                String playUrl = txt.isNull(urlIndex) ? null : txt.getString(urlIndex);
                String name = txt.isNull(titleIndex) ? null : txt.getString(titleIndex);
                // publishDate and catalogIndex are read with no isNull check because they map to
                // primitive parameters.
                long duration = txt.getLong(publishDateIndex);
                String releaseYear = txt.isNull(hashIndex) ? null : txt.getString(hashIndex);
                int genre = txt.getInt(catalogIndexIndex);
                String downloadedAt = txt.isNull(typeIndex) ? null : txt.getString(typeIndex);
                ApxItem item1 = new ApxItem(url, playUrl, name, duration, releaseYear, genre, downloadedAt);
                // The remaining 19 columns are applied through setters. Every column is known to
                // be present here, so no index check is needed.
                item1.setCatalogId(txt.isNull(catalogIdIndex) ? null : txt.getString(catalogIdIndex));
                item1.setDescription(txt.isNull(descriptionIndex) ? null : txt.getString(descriptionIndex));
                item1.setRevision(txt.getLong(revisionIndex));
                // A stored 1 becomes true and a stored 0 becomes false, as in cursorToItem.
                boolean read = txt.getInt(isReadIndex) != 0;
                item1.setRead(read);
                item1.setAuthor(txt.isNull(authorIndex) ? null : txt.getString(authorIndex));
                item1.setAlbum(txt.isNull(albumIndex) ? null : txt.getString(albumIndex));
                item1.setTrackNumber(txt.isNull(trackNumberIndex) ? null : txt.getString(trackNumberIndex));
                item1.setEdition(txt.isNull(editionIndex) ? null : txt.getString(editionIndex));
                item1.setTome(txt.isNull(tomeIndex) ? null : txt.getString(tomeIndex));
                item1.setEpisode(txt.isNull(episodeIndex) ? null : txt.getString(episodeIndex));
                item1.setDestination(txt.isNull(destinationIndex) ? null : txt.getString(destinationIndex));
                item1.setCountry(txt.isNull(countryIndex) ? null : txt.getString(countryIndex));
                item1.setRatings(txt.isNull(ratingsIndex) ? null : txt.getString(ratingsIndex));
                item1.setSynopsis(txt.isNull(synopsisIndex) ? null : txt.getString(synopsisIndex));
                item1.setSeason(txt.isNull(seasonIndex) ? null : txt.getString(seasonIndex));
                item1.setDirector(txt.isNull(directorIndex) ? null : txt.getString(directorIndex));
                boolean rtl = txt.getInt(isRtlIndex) != 0;
                item1.setRTL(rtl);
                item1.setActionType(txt.isNull(actionTypeIndex) ? null : txt.getString(actionTypeIndex));
                item1.setActionValue(txt.isNull(actionValueIndex) ? null : txt.getString(actionValueIndex));
                item.add(item1);
            }
            // The cursor is closed and the pooled query released in finally, after this value has
            // been computed.
            return item;
        } finally {
            txt.close();
            items.release();
        }
    }

    /**
     * Returns items with a NULL catalogId that have no apx_media row, keyed by their uuid, with
     * downloadedAt above 0. The correlated subquery is evaluated once per candidate row, and
     * results are ordered by catalogIndex.
     */
    @Override public List findUncatalogued() {
        // Acquired with 0 arguments because the SQL has no placeholders, so nothing is bound
        // before running it.
        RoomSQLiteQuery items = RoomSQLiteQuery.acquire("select * from apx_item where catalogId IS null and (select count(*) from apx_media where itemId = apx_item.uuid and downloadedAt > 0) == 0 order by catalogIndex", 0);
        __db.assertNotSuspendingTransaction();
        Cursor txt = DBUtil.query(__db, items, false, null);
        try {
            ArrayList<ApxItem> item = null;
            // The column lookup and row mapping below match findByCatalogId step for step. A
            // change to the columns must be made in every copy.
            int catalogIdIndex = CursorUtil.getColumnIndexOrThrow(txt, "catalogId");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(txt, "description");
            int revisionIndex = CursorUtil.getColumnIndexOrThrow(txt, "revision");
            int isReadIndex = CursorUtil.getColumnIndexOrThrow(txt, "isRead");
            int authorIndex = CursorUtil.getColumnIndexOrThrow(txt, "author");
            int albumIndex = CursorUtil.getColumnIndexOrThrow(txt, "album");
            int trackNumberIndex = CursorUtil.getColumnIndexOrThrow(txt, "trackNumber");
            int editionIndex = CursorUtil.getColumnIndexOrThrow(txt, "edition");
            int tomeIndex = CursorUtil.getColumnIndexOrThrow(txt, "tome");
            int episodeIndex = CursorUtil.getColumnIndexOrThrow(txt, "episode");
            int destinationIndex = CursorUtil.getColumnIndexOrThrow(txt, "destination");
            int countryIndex = CursorUtil.getColumnIndexOrThrow(txt, "country");
            int ratingsIndex = CursorUtil.getColumnIndexOrThrow(txt, "ratings");
            int synopsisIndex = CursorUtil.getColumnIndexOrThrow(txt, "synopsis");
            int seasonIndex = CursorUtil.getColumnIndexOrThrow(txt, "season");
            int directorIndex = CursorUtil.getColumnIndexOrThrow(txt, "director");
            int isRtlIndex = CursorUtil.getColumnIndexOrThrow(txt, "isRTL");
            int actionTypeIndex = CursorUtil.getColumnIndexOrThrow(txt, "actionType");
            int actionValueIndex = CursorUtil.getColumnIndexOrThrow(txt, "actionValue");
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(txt, "uuid");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(txt, "url");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(txt, "title");
            int publishDateIndex = CursorUtil.getColumnIndexOrThrow(txt, "publishDate");
            int hashIndex = CursorUtil.getColumnIndexOrThrow(txt, "hash");
            int catalogIndexIndex = CursorUtil.getColumnIndexOrThrow(txt, "catalogIndex");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(txt, "type");
            // An empty result, for example when every NULL-catalogId item has a download, gives an
            // empty list.
            item = new ArrayList<ApxItem>(txt.getCount());
            while (txt.moveToNext()) {
                String url = txt.isNull(uuidIndex) ? null : txt.getString(uuidIndex);
                String playUrl = txt.isNull(urlIndex) ? null : txt.getString(urlIndex);
                String name = txt.isNull(titleIndex) ? null : txt.getString(titleIndex);
                long duration = txt.getLong(publishDateIndex);
                String releaseYear = txt.isNull(hashIndex) ? null : txt.getString(hashIndex);
                int genre = txt.getInt(catalogIndexIndex);
                String downloadedAt = txt.isNull(typeIndex) ? null : txt.getString(typeIndex);
                ApxItem item1 = new ApxItem(url, playUrl, name, duration, releaseYear, genre, downloadedAt);
                item1.setCatalogId(txt.isNull(catalogIdIndex) ? null : txt.getString(catalogIdIndex));
                item1.setDescription(txt.isNull(descriptionIndex) ? null : txt.getString(descriptionIndex));
                item1.setRevision(txt.getLong(revisionIndex));
                boolean read = txt.getInt(isReadIndex) != 0;
                item1.setRead(read);
                item1.setAuthor(txt.isNull(authorIndex) ? null : txt.getString(authorIndex));
                item1.setAlbum(txt.isNull(albumIndex) ? null : txt.getString(albumIndex));
                item1.setTrackNumber(txt.isNull(trackNumberIndex) ? null : txt.getString(trackNumberIndex));
                item1.setEdition(txt.isNull(editionIndex) ? null : txt.getString(editionIndex));
                item1.setTome(txt.isNull(tomeIndex) ? null : txt.getString(tomeIndex));
                item1.setEpisode(txt.isNull(episodeIndex) ? null : txt.getString(episodeIndex));
                item1.setDestination(txt.isNull(destinationIndex) ? null : txt.getString(destinationIndex));
                item1.setCountry(txt.isNull(countryIndex) ? null : txt.getString(countryIndex));
                item1.setRatings(txt.isNull(ratingsIndex) ? null : txt.getString(ratingsIndex));
                item1.setSynopsis(txt.isNull(synopsisIndex) ? null : txt.getString(synopsisIndex));
                item1.setSeason(txt.isNull(seasonIndex) ? null : txt.getString(seasonIndex));
                item1.setDirector(txt.isNull(directorIndex) ? null : txt.getString(directorIndex));
                boolean rtl = txt.getInt(isRtlIndex) != 0;
                item1.setRTL(rtl);
                item1.setActionType(txt.isNull(actionTypeIndex) ? null : txt.getString(actionTypeIndex));
                item1.setActionValue(txt.isNull(actionValueIndex) ? null : txt.getString(actionValueIndex));
                item.add(item1);
            }
            return item;
        } finally {
            txt.close();
            // The pooled query goes back after the cursor closes, even if mapping a row threw.
            items.release();
        }
    }

    /**
     * The argument is used as the whole LIKE pattern, and nothing is appended here. "ab%" matches
     * every uuid starting with ab, while "ab" matches only a uuid equal to ab ignoring ASCII case.
     * With no ORDER BY, the row order is not fixed.
     */
    @Override public List findByUuidPrefix(String uuid) {
        RoomSQLiteQuery items = RoomSQLiteQuery.acquire("select * from apx_item where uuid like ?", 1);
        if (uuid == null) {
            items.bindNull(1);
        } else {
            items.bindString(1, uuid);
        }
        __db.assertNotSuspendingTransaction();
        Cursor txt = DBUtil.query(__db, items, false, null);
        try {
            ArrayList<ApxItem> item = null;
            int catalogIdIndex = CursorUtil.getColumnIndexOrThrow(txt, "catalogId");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(txt, "description");
            int revisionIndex = CursorUtil.getColumnIndexOrThrow(txt, "revision");
            int isReadIndex = CursorUtil.getColumnIndexOrThrow(txt, "isRead");
            int authorIndex = CursorUtil.getColumnIndexOrThrow(txt, "author");
            int albumIndex = CursorUtil.getColumnIndexOrThrow(txt, "album");
            int trackNumberIndex = CursorUtil.getColumnIndexOrThrow(txt, "trackNumber");
            int editionIndex = CursorUtil.getColumnIndexOrThrow(txt, "edition");
            int tomeIndex = CursorUtil.getColumnIndexOrThrow(txt, "tome");
            int episodeIndex = CursorUtil.getColumnIndexOrThrow(txt, "episode");
            int destinationIndex = CursorUtil.getColumnIndexOrThrow(txt, "destination");
            int countryIndex = CursorUtil.getColumnIndexOrThrow(txt, "country");
            int ratingsIndex = CursorUtil.getColumnIndexOrThrow(txt, "ratings");
            int synopsisIndex = CursorUtil.getColumnIndexOrThrow(txt, "synopsis");
            int seasonIndex = CursorUtil.getColumnIndexOrThrow(txt, "season");
            int directorIndex = CursorUtil.getColumnIndexOrThrow(txt, "director");
            int isRtlIndex = CursorUtil.getColumnIndexOrThrow(txt, "isRTL");
            int actionTypeIndex = CursorUtil.getColumnIndexOrThrow(txt, "actionType");
            int actionValueIndex = CursorUtil.getColumnIndexOrThrow(txt, "actionValue");
            // The uuid index found here feeds the first constructor argument in the loop below.
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(txt, "uuid");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(txt, "url");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(txt, "title");
            int publishDateIndex = CursorUtil.getColumnIndexOrThrow(txt, "publishDate");
            int hashIndex = CursorUtil.getColumnIndexOrThrow(txt, "hash");
            int catalogIndexIndex = CursorUtil.getColumnIndexOrThrow(txt, "catalogIndex");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(txt, "type");
            // Each matching row becomes one ApxItem in cursor order. No match gives an empty list.
            item = new ArrayList<ApxItem>(txt.getCount());
            while (txt.moveToNext()) {
                String url = txt.isNull(uuidIndex) ? null : txt.getString(uuidIndex);
                String playUrl = txt.isNull(urlIndex) ? null : txt.getString(urlIndex);
                String name = txt.isNull(titleIndex) ? null : txt.getString(titleIndex);
                long duration = txt.getLong(publishDateIndex);
                String releaseYear = txt.isNull(hashIndex) ? null : txt.getString(hashIndex);
                int genre = txt.getInt(catalogIndexIndex);
                String downloadedAt = txt.isNull(typeIndex) ? null : txt.getString(typeIndex);
                ApxItem item1 = new ApxItem(url, playUrl, name, duration, releaseYear, genre, downloadedAt);
                item1.setCatalogId(txt.isNull(catalogIdIndex) ? null : txt.getString(catalogIdIndex));
                item1.setDescription(txt.isNull(descriptionIndex) ? null : txt.getString(descriptionIndex));
                item1.setRevision(txt.getLong(revisionIndex));
                boolean read = txt.getInt(isReadIndex) != 0;
                item1.setRead(read);
                item1.setAuthor(txt.isNull(authorIndex) ? null : txt.getString(authorIndex));
                item1.setAlbum(txt.isNull(albumIndex) ? null : txt.getString(albumIndex));
                item1.setTrackNumber(txt.isNull(trackNumberIndex) ? null : txt.getString(trackNumberIndex));
                item1.setEdition(txt.isNull(editionIndex) ? null : txt.getString(editionIndex));
                item1.setTome(txt.isNull(tomeIndex) ? null : txt.getString(tomeIndex));
                item1.setEpisode(txt.isNull(episodeIndex) ? null : txt.getString(episodeIndex));
                item1.setDestination(txt.isNull(destinationIndex) ? null : txt.getString(destinationIndex));
                item1.setCountry(txt.isNull(countryIndex) ? null : txt.getString(countryIndex));
                item1.setRatings(txt.isNull(ratingsIndex) ? null : txt.getString(ratingsIndex));
                item1.setSynopsis(txt.isNull(synopsisIndex) ? null : txt.getString(synopsisIndex));
                item1.setSeason(txt.isNull(seasonIndex) ? null : txt.getString(seasonIndex));
                item1.setDirector(txt.isNull(directorIndex) ? null : txt.getString(directorIndex));
                boolean rtl = txt.getInt(isRtlIndex) != 0;
                item1.setRTL(rtl);
                item1.setActionType(txt.isNull(actionTypeIndex) ? null : txt.getString(actionTypeIndex));
                item1.setActionValue(txt.isNull(actionValueIndex) ? null : txt.getString(actionValueIndex));
                item.add(item1);
            }
            // The caller owns the returned list; the cursor it came from is closed in finally.
            return item;
        } finally {
            txt.close();
            items.release();
        }
    }

    /**
     * Builds a list from a caller-supplied query and maps each row through cursorToItem.
     * Projections that omit columns are therefore accepted, and the absent fields keep their
     * defaults. Only the cursor is closed; the query is left to the caller.
     */
    @Override
    protected List findAllByQuery(SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        Cursor result = DBUtil.query(__db, query, false, null);
        try {
            // Sized from the row count, so a query with no rows returns an empty list rather than
            // null.
            ArrayList<ApxItem> item = new ArrayList<ApxItem>(result.getCount());
            while (result.moveToNext()) {
                ApxItem row = cursorToItem(result);
                item.add(row);
            }
            return item;
        } finally {
            result.close();
        }
    }

    /**
     * Flags one row as read by uuid. A null uuid binds NULL and matches no row, so nothing
     * changes.
     */
    @Override public void markRead(String uuid) {
        __db.assertNotSuspendingTransaction();
        // The statement comes from acquire() and is handed back through release() in finally. It is returned
        // even when execution throws, after endTransaction() has run.
        SupportSQLiteStatement statement = __preparedStmtOfMarkRead.acquire();
        // Binding happens before beginTransaction(), so a failure while binding skips the beginTransaction()/setTransactionSuccessful()/endTransaction() bracket
        // entirely, and the finally below never runs for it.
        if (uuid == null)
            statement.bindNull(1);
        else
            statement.bindString(1, uuid);
        __db.beginTransaction();
        try {
            // The affected-row count this returns is discarded. An unknown uuid changes nothing
            // and the transaction still commits.
            statement.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfMarkRead.release(statement);
        }
    }

    protected int executeUpdateDelete(SupportSQLiteQuery query) {
        throw new AbstractMethodError();
    }
}
