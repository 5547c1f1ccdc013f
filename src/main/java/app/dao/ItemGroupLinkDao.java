package app.dao;

import android.database.Cursor;

import app.model2.ItemGroup;
import app.model2.ItemGroupKey;

import java.util.ArrayList;
import java.util.List;

import Y.h;
import Y.i_2;
import Y.q_2;
import Y.t_2;

import a0.a_2;
import a0.b_2;

import c0.k_2;

/**
 * Reads and writes rows of apx_item_itemgroup, each pairing an itemId with an itemGroupId, and
 * joins them to apx_item_group through the group's url.
 */
public final class ItemGroupLinkDao extends ItemQueryDao {
  private final q_2 __db;

  private final i_2<ItemGroupKey> __insertionAdapterOfItemGroupKey;

  private final h<ItemGroupKey> __deletionAdapterOfItemGroupKey;

  public ItemGroupLinkDao(final q_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemGroupKey = new i_2<ItemGroupKey>(__db) {
      @Override
      public String e() {
        // INSERT OR REPLACE means re-sending a pair that conflicts with a stored row replaces that
        // row instead of failing the batch. The placeholders take itemId first, then itemGroupId.
        return "INSERT OR REPLACE INTO `apx_item_itemgroup` (`itemId`,`itemGroupId`) VALUES (?,?)";
      }

      @Override
      public void i(final k_2 statement, final ItemGroupKey value) {
        if (value.getItemId() == null) {
          statement.C(1);
        } else {
          statement.u(1, value.getItemId());
        }
        if (value.getItemGroupId() == null) {
          statement.C(2);
        } else {
          statement.u(2, value.getItemGroupId());
        }
      }
    };
    this.__deletionAdapterOfItemGroupKey = new h<ItemGroupKey>(__db) {
      @Override
      public String e() {
        // Here the placeholders take itemGroupId first, then itemId. This is the reverse of the
        // insert, so the binder below must keep this order.
        return "DELETE FROM `apx_item_itemgroup` WHERE `itemGroupId` = ? AND `itemId` = ?";
      }

      @Override
      public void i(final k_2 statement, final ItemGroupKey value) {
        if (value.getItemGroupId() == null) {
          statement.C(1);
        } else {
          statement.u(1, value.getItemGroupId());
        }
        if (value.getItemId() == null) {
          statement.C(2);
        } else {
          statement.u(2, value.getItemId());
        }
      }
    };
  }

  @Override
  public void insertLinks(final List<ItemGroupKey> keys) {
    // B() is reached only if the whole batch call returns without throwing. i() runs on every
    // path, so a failure partway through never reaches B().
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfItemGroupKey.j(keys);
      __db.B();
    } finally {
      __db.i();
    }
  }

  @Override
  public void deleteLinks(final List<ItemGroupKey> keys) {
    // Same step order as insertLinks: B() only after the whole batch succeeds, i() always.
    __db.d();
    __db.e();
    try {
      __deletionAdapterOfItemGroupKey.k(keys);
      __db.B();
    } finally {
      __db.i();
    }
  }

  @Override
  public List<ItemGroupKey> getItemGroupLinks(final String itemId) {
    final String _sql = "SELECT * FROM apx_item_itemgroup WHERE itemId=?";
    final t_2 _statement = t_2.f(_sql, 1);
    int _argIndex = 1;
    if (itemId == null) {
      _statement.C(_argIndex);
    } else {
      _statement.u(_argIndex, itemId);
    }
    __db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfItemId = a_2.e(_cursor, "itemId");
      final int _cursorIndexOfItemGroupId = a_2.e(_cursor, "itemGroupId");
      // The list is sized to the row count. No matching rows gives an empty list, never null.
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
        _item = new ItemGroupKey(_tmpItemId,_tmpItemGroupId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and l() is called on both the return path and the exception path.
      _cursor.close();
      _statement.l();
    }
  }

  @Override
  public List<ItemGroup> getGroupsByItemId(final String itemId) {
    // With an inner join, a link whose itemGroupId matches no group url yields no row. So this can
    // return fewer groups than getItemGroupLinks returns links for the same item.
    final String _sql = "SELECT apx_item_group.* FROM apx_item_itemgroup INNER JOIN apx_item_group ON apx_item_group.url=apx_item_itemgroup.itemGroupId WHERE apx_item_itemgroup.itemId=?";
    final t_2 _statement = t_2.f(_sql, 1);
    int _argIndex = 1;
    if (itemId == null) {
      _statement.C(_argIndex);
    } else {
      _statement.u(_argIndex, itemId);
    }
    __db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and reused for every row.
      final int _cursorIndexOfUrl = a_2.e(_cursor, "url");
      final int _cursorIndexOfSlug = a_2.e(_cursor, "slug");
      final int _cursorIndexOfName = a_2.e(_cursor, "name");
      final int _cursorIndexOfCategory = a_2.e(_cursor, "category");
      final int _cursorIndexOfCatalogId = a_2.e(_cursor, "catalogId");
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
      _cursor.close();
      _statement.l();
    }
  }

  @Override
  public List<ItemGroup> getGroupsByItemAndCategory(final String category, final String itemId) {
    final String _sql = "SELECT apx_item_group.* FROM apx_item_itemgroup INNER JOIN apx_item_group ON apx_item_group.url=apx_item_itemgroup.itemGroupId WHERE apx_item_itemgroup.itemId=? AND apx_item_group.category = ?";
    final t_2 _statement = t_2.f(_sql, 2);
    // The parameters arrive as (category, itemId), but the SQL takes itemId at position 1 and
    // category at position 2. Keep the two in step if either changes.
    int _argIndex = 1;
    if (itemId == null) {
      _statement.C(_argIndex);
    } else {
      _statement.u(_argIndex, itemId);
    }
    _argIndex = 2;
    if (category == null) {
      _statement.C(_argIndex);
    } else {
      _statement.u(_argIndex, category);
    }
    __db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUrl = a_2.e(_cursor, "url");
      final int _cursorIndexOfSlug = a_2.e(_cursor, "slug");
      final int _cursorIndexOfName = a_2.e(_cursor, "name");
      final int _cursorIndexOfCategory = a_2.e(_cursor, "category");
      final int _cursorIndexOfCatalogId = a_2.e(_cursor, "catalogId");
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
      _cursor.close();
      _statement.l();
    }
  }
}
