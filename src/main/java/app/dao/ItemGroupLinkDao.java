/*
 * Stores and reads links between items and item groups in the apx_item_itemgroup table of a Room
 * database. The constructor builds one insert adapter and one delete adapter, and each adapter
 * holds its SQL and its binding code. insertLinks and deleteLinks run a whole list through an
 * adapter inside a single transaction. The three read methods bind the item id, run the query
 * through DBUtil, and map each row column by column into ItemGroupKey or ItemGroup objects,
 * turning SQL NULL into Java null. The two group lookups join links to apx_item_group on url =
 * itemGroupId, and the second one also filters on category.
 */
package app.dao;

import android.database.Cursor;

import app.model2.ItemGroup;
import app.model2.ItemGroupKey;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ItemGroupLinkDao extends ItemQueryDao {
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE means a row that breaks a uniqueness constraint of the table replaces the
   * existing row instead of aborting, so inserting the same pair twice does not throw.
   */
  private final EntityInsertionAdapter<ItemGroupKey> __insertionAdapterOfItemGroupKey;

  /**
   * The delete matches both columns, so a row is removed only when its itemGroupId and its itemId
   * both equal the key's values.
   */
  private final EntityDeletionOrUpdateAdapter<ItemGroupKey> __deletionAdapterOfItemGroupKey;

  public ItemGroupLinkDao(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemGroupKey = new EntityInsertionAdapter<ItemGroupKey>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `apx_item_itemgroup` (`itemId`,`itemGroupId`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ItemGroupKey value) {
        if (value.getItemId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getItemId());
        }
        if (value.getItemGroupId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getItemGroupId());
        }
      }
    };
    this.__deletionAdapterOfItemGroupKey = new EntityDeletionOrUpdateAdapter<ItemGroupKey>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `apx_item_itemgroup` WHERE `itemGroupId` = ? AND `itemId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ItemGroupKey value) {
        if (value.getItemGroupId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getItemGroupId());
        }
        if (value.getItemId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getItemId());
        }
      }
    };
  }

  @Override
  public void insertLinks(final List<ItemGroupKey> keys) {
    // setTransactionSuccessful() is reached only if the whole batch call returns without throwing. endTransaction() runs on every
    // path, so a failure partway through never reaches setTransactionSuccessful().
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The prepared statement runs once for each key. An empty list inserts nothing and the
      // transaction commits with no change.
      __insertionAdapterOfItemGroupKey.insert(keys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLinks(final List<ItemGroupKey> keys) {
    // Same step order as insertLinks: setTransactionSuccessful() only after the whole batch succeeds, endTransaction() always.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple returns the number of rows it removed, and that count is discarded here, so
      // the caller cannot tell whether a key matched any row.
      __deletionAdapterOfItemGroupKey.handleMultiple(keys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ItemGroupKey> getItemGroupLinks(final String itemId) {
    // A null itemId is bound as NULL, and itemId=NULL matches no row, so the result is an empty
    // list.
    final String _sql = "SELECT * FROM apx_item_itemgroup WHERE itemId=?";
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
      // getColumnIndexOrThrow fails when the result has no column of that name, so a schema
      // mismatch throws before any row is read.
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfItemGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemGroupId");
      // The list is presized to the cursor's row count, so it does not grow while rows are added.
      final List<ItemGroupKey> _result = new ArrayList<ItemGroupKey>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ItemGroupKey _item;
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final String _tmpItemGroupId;
        if (_cursor.isNull(_cursorIndexOfItemGroupId)) {
          _tmpItemGroupId = null;
        } else {
          _tmpItemGroupId = _cursor.getString(_cursorIndexOfItemGroupId);
        }
        // ItemGroupKey takes itemId first and itemGroupId second, the reverse of the delete
        // adapter's binding order.
        _item = new ItemGroupKey(_tmpItemId,_tmpItemGroupId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and release() is called on both the return path and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ItemGroup> getGroupsByItemId(final String itemId) {
    // With the inner join, a link whose itemGroupId has no matching apx_item_group.url produces no
    // row, so only groups that exist are returned for the item.
    final String _sql = "SELECT apx_item_group.* FROM apx_item_itemgroup INNER JOIN apx_item_group ON apx_item_group.url=apx_item_itemgroup.itemGroupId WHERE apx_item_itemgroup.itemId=?";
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
      // Columns are looked up by name in apx_item_group.*, so their position in the table does not
      // matter. A missing column throws.
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogId");
      final List<ItemGroup> _result = new ArrayList<ItemGroup>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ItemGroup _item;
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpSlug;
        if (_cursor.isNull(_cursorIndexOfSlug)) {
          _tmpSlug = null;
        } else {
          _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpCatalogId;
        if (_cursor.isNull(_cursorIndexOfCatalogId)) {
          _tmpCatalogId = null;
        } else {
          _tmpCatalogId = _cursor.getString(_cursorIndexOfCatalogId);
        }
        // Arguments go in the order url, slug, name, category, catalogId. Swapping two String
        // arguments would still compile but would store values in the wrong fields.
        _item = new ItemGroup(_tmpUrl,_tmpSlug,_tmpName,_tmpCategory,_tmpCatalogId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ItemGroup> getGroupsByItemAndCategory(final String category, final String itemId) {
    // The SQL takes itemId first and category second, the reverse of this method's parameter
    // order, so the binding below follows the SQL and not the signature.
    final String _sql = "SELECT apx_item_group.* FROM apx_item_itemgroup INNER JOIN apx_item_group ON apx_item_group.url=apx_item_itemgroup.itemGroupId WHERE apx_item_itemgroup.itemId=? AND apx_item_group.category = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    // The index moves to 2 for the category placeholder. A null category binds NULL and matches no
    // group, which gives an empty list.
    _argIndex = 2;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The column mapping is the same as in getGroupsByItemId, so a change to ItemGroup's columns
      // must be made in both methods.
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogId");
      final List<ItemGroup> _result = new ArrayList<ItemGroup>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ItemGroup _item;
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpSlug;
        if (_cursor.isNull(_cursorIndexOfSlug)) {
          _tmpSlug = null;
        } else {
          _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpCatalogId;
        if (_cursor.isNull(_cursorIndexOfCatalogId)) {
          _tmpCatalogId = null;
        } else {
          _tmpCatalogId = _cursor.getString(_cursorIndexOfCatalogId);
        }
        _item = new ItemGroup(_tmpUrl,_tmpSlug,_tmpName,_tmpCategory,_tmpCatalogId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
