/*
 * Reads and writes media entries in the apx_media table of a Room database. One insert adapter and
 * one update adapter are built once in the constructor and reused by insertList and update. Reads
 * go through one of two paths: a shared cursor converter that tolerates missing columns, used by
 * queryOne, or three LIKE-filtered list queries that decode every row inline. Each entity field is
 * stored in a column whose name differs from its getter, and the two binders and all four readers
 * use the same crossed pairing, so a change to it must be made in all six places.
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

import app.model2.MediaEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no row state, only the database handle and the two reusable write adapters.
 */
public final class MediaDao extends MediaDaoBase {
  /**
   * Shared by both adapters and every query; all transactions and cursors are opened against it.
   */
  private final RoomDatabase __db;
  /**
   * Writes with INSERT OR REPLACE, so an incoming entry that clashes with an existing row on a
   * unique key replaces that row instead of failing.
   */
  private final EntityInsertionAdapter insertionAdapter;
  /**
   * Rewrites every column of the row whose uuid matches the entry; only update calls it.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  public MediaDao(RoomDatabase __db) {
    this.__db = __db;
    // Positions 1 to 15 follow the column order in the INSERT text; reordering either the columns
    // or the binds breaks the pairing that the update binder and every reader rely on.
    this.insertionAdapter = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `apx_media` (`downloadedAt`,`duration`,`height`,`width`,`uuid`,`url`,`category`,`mimeType`,`totalSize`,`componentUrl`,`keyUrl`,`itemId`,`type`,`protection`,`encryptedKey`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object item) {
        final MediaEntry _item = (MediaEntry) item;
        // The pairing is crossed: getTimestamp goes to downloadedAt, getLastAccessed to duration,
        // getWidth to height and getHeight to width. The readers undo exactly this, so an entry
        // with width 640 and height 480 is stored as height 640 and width 480, then read back as
        // width 640 and height 480.
        stmt.bindLong(1, _item.getTimestamp());
        stmt.bindLong(2, _item.getLastAccessed());
        // Nullable values are tested and written as SQL NULL, because passing a null Integer to
        // bindLong would unbox it and throw a NullPointerException.
        if (_item.getWidth() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _item.getWidth());
        }
        if (_item.getHeight() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _item.getHeight());
        }
        // uuid is the value the update adapter matches on, so an entry inserted with a null uuid
        // can never be found by update.
        if (_item.getUuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _item.getUuid());
        }
        if (_item.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _item.getUrl());
        }
        if (_item.getCategory() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _item.getCategory());
        }
        if (_item.getMimeType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _item.getMimeType());
        }
        // getIndex is written with no null check and lands in totalSize; below, getPosterUrl goes
        // to keyUrl, getExtra to protection and getPath to encryptedKey.
        stmt.bindLong(9, _item.getIndex());
        if (_item.getComponentUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _item.getComponentUrl());
        }
        if (_item.getPosterUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _item.getPosterUrl());
        }
        if (_item.getItemId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _item.getItemId());
        }
        if (_item.getType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _item.getType());
        }
        if (_item.getExtra() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _item.getExtra());
        }
        if (_item.getPath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _item.getPath());
        }
      }
    };
    // The delete adapter is built but never kept.
    new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `apx_media` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object item) {
        final MediaEntry _item = (MediaEntry) item;
        if (_item.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _item.getUuid());
        }
      }
    };
    // UPDATE OR ABORT stops only this statement on a constraint failure, such as a clash with
    // another row's unique key. The exception reaches update, whose transaction then ends without
    // being marked successful.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `apx_media` SET `downloadedAt` = ?,`duration` = ?,`height` = ?,`width` = ?,`uuid` = ?,`url` = ?,`category` = ?,`mimeType` = ?,`totalSize` = ?,`componentUrl` = ?,`keyUrl` = ?,`itemId` = ?,`type` = ?,`protection` = ?,`encryptedKey` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object item) {
        final MediaEntry _item = (MediaEntry) item;
        // Positions 1 to 15 repeat the insert binder's crossed pairing exactly; a change to either
        // binder must be copied to the other.
        stmt.bindLong(1, _item.getTimestamp());
        stmt.bindLong(2, _item.getLastAccessed());
        if (_item.getWidth() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _item.getWidth());
        }
        if (_item.getHeight() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _item.getHeight());
        }
        if (_item.getUuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _item.getUuid());
        }
        if (_item.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _item.getUrl());
        }
        if (_item.getCategory() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _item.getCategory());
        }
        if (_item.getMimeType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _item.getMimeType());
        }
        stmt.bindLong(9, _item.getIndex());
        if (_item.getComponentUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _item.getComponentUrl());
        }
        if (_item.getPosterUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _item.getPosterUrl());
        }
        if (_item.getItemId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _item.getItemId());
        }
        if (_item.getType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _item.getType());
        }
        if (_item.getExtra() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _item.getExtra());
        }
        if (_item.getPath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _item.getPath());
        }
        // Position 16 feeds the WHERE clause with the same uuid bound at position 5, so an update
        // can never move a row to a new uuid. An entry with uuid "a" rewrites only the row already
        // holding "a"; an entry whose uuid matches no row changes nothing, and a null uuid matches
        // nothing because = NULL is never true in SQL.
        if (_item.getUuid() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _item.getUuid());
        }
      }
    };
  }

  /**
   * Builds one entry from the cursor's current row without moving the cursor. Columns are located
   * with getColumnIndex rather than the throwing variant, so a query that selects only some
   * columns still works: a missing column gives -1, and that field becomes null or 0, or its
   * setter is skipped.
   */
  private MediaEntry __entityCursorConverter_appModel2MediaEntry(Cursor cursor) {
    // Column names map back to fields with the same crossed pairing as the binders: height feeds
    // the width field, width the height field, totalSize the index, keyUrl the poster URL,
    // protection the extra and encryptedKey the path.
    final int _cursorIndexOfTimestamp = cursor.getColumnIndex("downloadedAt");
    final int _cursorIndexOfLastAccessed = cursor.getColumnIndex("duration");
    final int _cursorIndexOfWidth = cursor.getColumnIndex("height");
    final int _cursorIndexOfHeight = cursor.getColumnIndex("width");
    final int _cursorIndexOfUuid = cursor.getColumnIndex("uuid");
    final int _cursorIndexOfUrl = cursor.getColumnIndex("url");
    final int _cursorIndexOfCategory = cursor.getColumnIndex("category");
    final int _cursorIndexOfMimeType = cursor.getColumnIndex("mimeType");
    final int _cursorIndexOfIndex = cursor.getColumnIndex("totalSize");
    final int _cursorIndexOfComponentUrl = cursor.getColumnIndex("componentUrl");
    final int _cursorIndexOfPosterUrl = cursor.getColumnIndex("keyUrl");
    final int _cursorIndexOfItemId = cursor.getColumnIndex("itemId");
    final int _cursorIndexOfType = cursor.getColumnIndex("type");
    final int _cursorIndexOfExtra = cursor.getColumnIndex("protection");
    final int _cursorIndexOfPath = cursor.getColumnIndex("encryptedKey");
    final String _tmpUuid;
    // The -1 test comes first so that isNull is never called with an invalid column index.
    if (_cursorIndexOfUuid == -1 || cursor.isNull(_cursorIndexOfUuid)) {
      _tmpUuid = null;
    } else {
      _tmpUuid = cursor.getString(_cursorIndexOfUuid);
    }
    final String _tmpUrl;
    if (_cursorIndexOfUrl == -1 || cursor.isNull(_cursorIndexOfUrl)) {
      _tmpUrl = null;
    } else {
      _tmpUrl = cursor.getString(_cursorIndexOfUrl);
    }
    final String _tmpCategory;
    if (_cursorIndexOfCategory == -1 || cursor.isNull(_cursorIndexOfCategory)) {
      _tmpCategory = null;
    } else {
      _tmpCategory = cursor.getString(_cursorIndexOfCategory);
    }
    final String _tmpMimeType;
    if (_cursorIndexOfMimeType == -1 || cursor.isNull(_cursorIndexOfMimeType)) {
      _tmpMimeType = null;
    } else {
      _tmpMimeType = cursor.getString(_cursorIndexOfMimeType);
    }
    final int _tmpIndex;
    // Unlike the strings, the index column gets no NULL check; it becomes 0 only when the column
    // is absent from the cursor.
    if (_cursorIndexOfIndex == -1) {
      _tmpIndex = 0;
    } else {
      _tmpIndex = cursor.getInt(_cursorIndexOfIndex);
    }
    final String _tmpComponentUrl;
    if (_cursorIndexOfComponentUrl == -1 || cursor.isNull(_cursorIndexOfComponentUrl)) {
      _tmpComponentUrl = null;
    } else {
      _tmpComponentUrl = cursor.getString(_cursorIndexOfComponentUrl);
    }
    final String _tmpPosterUrl;
    if (_cursorIndexOfPosterUrl == -1 || cursor.isNull(_cursorIndexOfPosterUrl)) {
      _tmpPosterUrl = null;
    } else {
      _tmpPosterUrl = cursor.getString(_cursorIndexOfPosterUrl);
    }
    final String _tmpItemId;
    if (_cursorIndexOfItemId == -1 || cursor.isNull(_cursorIndexOfItemId)) {
      _tmpItemId = null;
    } else {
      _tmpItemId = cursor.getString(_cursorIndexOfItemId);
    }
    final String _tmpType;
    if (_cursorIndexOfType == -1 || cursor.isNull(_cursorIndexOfType)) {
      _tmpType = null;
    } else {
      _tmpType = cursor.getString(_cursorIndexOfType);
    }
    final String _tmpExtra;
    if (_cursorIndexOfExtra == -1 || cursor.isNull(_cursorIndexOfExtra)) {
      _tmpExtra = null;
    } else {
      _tmpExtra = cursor.getString(_cursorIndexOfExtra);
    }
    final String _tmpPath;
    if (_cursorIndexOfPath == -1 || cursor.isNull(_cursorIndexOfPath)) {
      _tmpPath = null;
    } else {
      _tmpPath = cursor.getString(_cursorIndexOfPath);
    }
    // The constructor takes the eleven text and index values. Timestamp, last-accessed, width and
    // height are set afterwards, and each setter is skipped when its column is absent, so that
    // field keeps whatever the constructor gave it.
    final MediaEntry _mediaEntry = new MediaEntry(_tmpUuid,_tmpUrl,_tmpCategory,_tmpMimeType,_tmpIndex,_tmpComponentUrl,_tmpPosterUrl,_tmpItemId,_tmpType,_tmpExtra,_tmpPath);
    if (_cursorIndexOfTimestamp != -1) {
      final long _tmpTimestamp;
      _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
      _mediaEntry.setTimestamp(_tmpTimestamp);
    }
    if (_cursorIndexOfLastAccessed != -1) {
      final long _tmpLastAccessed;
      _tmpLastAccessed = cursor.getLong(_cursorIndexOfLastAccessed);
      _mediaEntry.setLastAccessed(_tmpLastAccessed);
    }
    // Width and height are boxed, so a NULL cell gives a null field rather than 0.
    if (_cursorIndexOfWidth != -1) {
      final Integer _tmpWidth;
      if (cursor.isNull(_cursorIndexOfWidth)) {
        _tmpWidth = null;
      } else {
        _tmpWidth = cursor.getInt(_cursorIndexOfWidth);
      }
      _mediaEntry.setWidth(_tmpWidth);
    }
    if (_cursorIndexOfHeight != -1) {
      final Integer _tmpHeight;
      if (cursor.isNull(_cursorIndexOfHeight)) {
        _tmpHeight = null;
      } else {
        _tmpHeight = cursor.getInt(_cursorIndexOfHeight);
      }
      _mediaEntry.setHeight(_tmpHeight);
    }
    return _mediaEntry;
  }

  /**
   * Runs a caller-supplied count query and returns the integer in the first column of the first
   * row. Later rows and columns are ignored, and the cursor is closed in finally even if reading
   * throws.
   */
  @Override
  protected int executeCount(SupportSQLiteQuery query) {
    // Throws if this thread is inside a coroutine-based transaction, where blocking access from
    // the same thread is not allowed; every database method here makes this check first.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // moveToFirst returns false only for an empty result, which is the one case that yields 0.
      if(_cursor.moveToFirst()) {
        return _cursor.getInt(0);
      } else {
        return 0;
      }
    } finally {
      _cursor.close();
    }
  }

  // Not supported by this DAO.
  protected int executeUpdateDelete(SupportSQLiteQuery query) {
    throw new AbstractMethodError();
  }

  /**
   * Inserts every entry of the raw list in one transaction, so either all rows land or none do. If
   * any insert throws, setTransactionSuccessful is skipped and endTransaction rolls the whole
   * batch back. Elements must be MediaEntry because the binder casts each one; an empty list
   * commits with nothing written.
   */
  @Override
  public void insertList(List item) {
    __db.assertNotSuspendingTransaction();
    // The transaction opens after the thread check and before the adapter call. endTransaction
    // sits in finally because it commits or rolls back, so it must run on every path.
    __db.beginTransaction();
    try {
      insertionAdapter.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the one row matching the entry's uuid inside its own transaction. The affected-row
   * count from handle is not returned, so a caller cannot tell from here whether any row matched.
   */
  @Override
  public void update(Object obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      updateAdapter.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the entry built from the first row of a caller-supplied query, or null when there are
   * no rows; further rows are ignored. It uses the tolerant converter, so the query may select
   * only some columns.
   */
  @Override
  protected Object queryOne(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      if(_cursor.moveToFirst()) {
        return __entityCursorConverter_appModel2MediaEntry(_cursor);
      } else {
        return null;
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Lists entries whose itemId and category columns both match the given LIKE patterns; the type
   * argument is compared with category, not with the type column. Wildcards pass through, so
   * itemId "abc%" matches "abc1" and "abcd", and SQLite LIKE ignores ASCII case by default. A null
   * argument binds NULL, which LIKE never matches, so the list comes back empty.
   */
  @Override
  public List getMediaByOwnerAndType(String itemId, String type) {
    final String _sql = "select * from apx_media where itemId like ? and category like ?";
    // Takes a pooled statement with two argument slots, one for each ? in the SQL; release in the
    // finally block hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Argument indexes are 1-based and follow the order of the ? marks.
    int _argIndex = 1;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // select * returns every table column, so the throwing lookup is used here; it throws
      // IllegalArgumentException if a named column is absent, for example after a table column is
      // renamed without updating these names.
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedAt");
      final int _cursorIndexOfLastAccessed = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfComponentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "componentUrl");
      final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "keyUrl");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "protection");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedKey");
      // Presized to the row count; a query with no matches gives an empty list, never null.
      final List<MediaEntry> _result = new ArrayList<MediaEntry>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row, including the
      // first, exactly once.
      while(_cursor.moveToNext()) {
        final MediaEntry _item;
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final int _tmpIndex;
        // NULL checks here cover the strings and the boxed width and height, but totalSize is read
        // straight as an int.
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final String _tmpComponentUrl;
        if (_cursor.isNull(_cursorIndexOfComponentUrl)) {
          _tmpComponentUrl = null;
        } else {
          _tmpComponentUrl = _cursor.getString(_cursorIndexOfComponentUrl);
        }
        final String _tmpPosterUrl;
        if (_cursor.isNull(_cursorIndexOfPosterUrl)) {
          _tmpPosterUrl = null;
        } else {
          _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
        }
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        // Construction order and the four setters follow the converter's crossed pairing, so list
        // results and queryOne results are built alike.
        _item = new MediaEntry(_tmpUuid,_tmpUrl,_tmpCategory,_tmpMimeType,_tmpIndex,_tmpComponentUrl,_tmpPosterUrl,_tmpItemId,_tmpType,_tmpExtra,_tmpPath);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final long _tmpLastAccessed;
        _tmpLastAccessed = _cursor.getLong(_cursorIndexOfLastAccessed);
        _item.setLastAccessed(_tmpLastAccessed);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _item.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _item.setHeight(_tmpHeight);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both calls run even when decoding throws; the cursor is closed before release returns the
      // statement to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists entries whose itemId matches the LIKE pattern and whose downloadedAt column, filled from
   * the timestamp field, is above 0. An entry stored with timestamp 0 or a negative value is left
   * out, and one stored with timestamp 5 is returned.
   */
  @Override
  public List getMediaByOwner(String itemId) {
    final String _sql = "select * from apx_media where itemId like ? and downloadedAt > 0";
    // One argument slot is acquired to match the single ? in the SQL.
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
      // These lookups repeat those in getMediaByOwnerAndType; both sets must change together with
      // the binders and the converter.
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedAt");
      final int _cursorIndexOfLastAccessed = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfComponentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "componentUrl");
      final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "keyUrl");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "protection");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedKey");
      final List<MediaEntry> _result = new ArrayList<MediaEntry>(_cursor.getCount());
      // The SQL has no ORDER BY, so rows come back in whatever order SQLite produces.
      while(_cursor.moveToNext()) {
        final MediaEntry _item;
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final String _tmpComponentUrl;
        if (_cursor.isNull(_cursorIndexOfComponentUrl)) {
          _tmpComponentUrl = null;
        } else {
          _tmpComponentUrl = _cursor.getString(_cursorIndexOfComponentUrl);
        }
        final String _tmpPosterUrl;
        if (_cursor.isNull(_cursorIndexOfPosterUrl)) {
          _tmpPosterUrl = null;
        } else {
          _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
        }
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _item = new MediaEntry(_tmpUuid,_tmpUrl,_tmpCategory,_tmpMimeType,_tmpIndex,_tmpComponentUrl,_tmpPosterUrl,_tmpItemId,_tmpType,_tmpExtra,_tmpPath);
        final long _tmpTimestamp;
        // downloadedAt is read with getLong and no NULL check; the WHERE clause already excludes
        // NULL, because NULL > 0 is not true.
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final long _tmpLastAccessed;
        _tmpLastAccessed = _cursor.getLong(_cursorIndexOfLastAccessed);
        _item.setLastAccessed(_tmpLastAccessed);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _item.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _item.setHeight(_tmpHeight);
        _result.add(_item);
      }
      // An owner whose entries all have downloadedAt 0 yields an empty list, not null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches the argument with LIKE against the itemId column, not uuid, so it returns the same
   * rows as getMediaByOwner without that method's downloadedAt > 0 filter. Several rows can match
   * a pattern, hence the list result.
   */
  @Override
  public List getMediaByUuid(String uuid) {
    final String _sql = "select * from apx_media where itemId like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, which LIKE never matches, so the result is empty.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedAt");
      final int _cursorIndexOfLastAccessed = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfComponentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "componentUrl");
      final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "keyUrl");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "protection");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedKey");
      // Presized to the cursor's row count, as in the other two list queries.
      final List<MediaEntry> _result = new ArrayList<MediaEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MediaEntry _item;
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final int _tmpIndex;
        // totalSize is read as an int with no NULL check, as in the other two list queries.
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final String _tmpComponentUrl;
        if (_cursor.isNull(_cursorIndexOfComponentUrl)) {
          _tmpComponentUrl = null;
        } else {
          _tmpComponentUrl = _cursor.getString(_cursorIndexOfComponentUrl);
        }
        final String _tmpPosterUrl;
        if (_cursor.isNull(_cursorIndexOfPosterUrl)) {
          _tmpPosterUrl = null;
        } else {
          _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
        }
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        // Same construction order and crossed pairing as the converter and the other list queries;
        // a change to the mapping must be made here too.
        _item = new MediaEntry(_tmpUuid,_tmpUrl,_tmpCategory,_tmpMimeType,_tmpIndex,_tmpComponentUrl,_tmpPosterUrl,_tmpItemId,_tmpType,_tmpExtra,_tmpPath);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final long _tmpLastAccessed;
        _tmpLastAccessed = _cursor.getLong(_cursorIndexOfLastAccessed);
        _item.setLastAccessed(_tmpLastAccessed);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _item.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _item.setHeight(_tmpHeight);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when decoding throws partway
      // through the rows.
      _cursor.close();
      _statement.release();
    }
  }
}
