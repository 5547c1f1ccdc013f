/*
 * Stores language codes as one-column rows in apx_language. Batch inserts go through one insertion
 * adapter inside a transaction. executeCount and queryOne run queries built by the caller and read
 * only the first row of the result. The table and id column names come from LanguageDaoBase.
 */
package app.dao;

import android.database.Cursor;

import app.model2.AccessCode;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class LanguageDao extends LanguageDaoBase {
  private final RoomDatabase __db;

  /**
   * The INSERT OR REPLACE adapter: inserting a code that conflicts with an existing row replaces
   * that row instead of failing.
   */
  private final EntityInsertionAdapter<AccessCode> __insertionAdapterOfAccessCode;

  public LanguageDao(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccessCode = new EntityInsertionAdapter<AccessCode>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `apx_language` (`code`) VALUES (?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final AccessCode value) {
        if (value.getCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCode());
        }
      }
    };
    // Delete and update adapters are created but not kept
    new EntityDeletionOrUpdateAdapter<AccessCode>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `apx_language` WHERE `code` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final AccessCode value) {
        if (value.getCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCode());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<AccessCode>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `apx_language` SET `code` = ? WHERE `code` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final AccessCode value) {
        if (value.getCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCode());
        }
        if (value.getCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getCode());
        }
      }
    };
  }

  @Override
  public void insertArray(final Object... records) {
    // The caller must pass an array whose runtime type is AccessCode[]. A plain Object[] built
    // from separate varargs fails this cast with ClassCastException before any transaction begins.
    final AccessCode[] codes = (AccessCode[]) records;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccessCode.insert(codes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected int executeCount(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // The count is read from the first column of the first row, as SELECT COUNT(*) returns, for
      // example one row holding 3. With no rows at all the result is 0.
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
  protected Object queryOne(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final AccessCode _result;
      if(_cursor.moveToFirst()) {
        // getColumnIndex returns -1 when the result has no code column. That case, and a NULL
        // code, both give AccessCode(null), which differs from the null returned when the query
        // has no rows.
        final int _columnIndex = _cursor.getColumnIndex("code");
        if(_columnIndex != -1 && !_cursor.isNull(_columnIndex)) {
          final String _tmp = _cursor.getString(_columnIndex);
          _result = new AccessCode(_tmp);
        } else  {
          _result = new AccessCode(null);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Not supported by this DAO
  protected int executeUpdateDelete(final SupportSQLiteQuery query) {
    throw new AbstractMethodError();
  }
}
