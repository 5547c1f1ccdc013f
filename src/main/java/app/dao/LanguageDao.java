package app.dao;

import android.database.Cursor;

import app.model2.AccessCode;

import Y.h;
import Y.i_2;
import Y.q_2;

import a0.b_2;

import c0.j_2;
import c0.k_2;

/**
 * DAO for apx_language, whose rows hold a single code column.
 */
public final class LanguageDao extends LanguageDaoBase {
  private final q_2 __db;

  private final i_2<AccessCode> __insertionAdapterOfAccessCode;

  public LanguageDao(final q_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccessCode = new i_2<AccessCode>(__db) {
      @Override
      public String e() {
        return "INSERT OR REPLACE INTO `apx_language` (`code`) VALUES (?)";
      }

      @Override
      public void i(final k_2 statement, final AccessCode value) {
        if (value.getCode() == null) {
          statement.C(1);
        } else {
          statement.u(1, value.getCode());
        }
      }
    };
    // Delete and update adapters are created but not kept
    new h<AccessCode>(__db) {
      @Override
      public String e() {
        return "DELETE FROM `apx_language` WHERE `code` = ?";
      }

      @Override
      public void i(final k_2 statement, final AccessCode value) {
        if (value.getCode() == null) {
          statement.C(1);
        } else {
          statement.u(1, value.getCode());
        }
      }
    };
    new h<AccessCode>(__db) {
      @Override
      public String e() {
        return "UPDATE OR ABORT `apx_language` SET `code` = ? WHERE `code` = ?";
      }

      @Override
      public void i(final k_2 statement, final AccessCode value) {
        if (value.getCode() == null) {
          statement.C(1);
        } else {
          statement.u(1, value.getCode());
        }
        if (value.getCode() == null) {
          statement.C(2);
        } else {
          statement.u(2, value.getCode());
        }
      }
    };
  }

  @Override
  public void insertAll(final Object[] records) {
    // The array itself must be an AccessCode[]. An Object[] that merely holds AccessCode elements
    // still throws ClassCastException here.
    final AccessCode[] codes = (AccessCode[]) records;
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfAccessCode.l(codes);
      __db.B();
    } finally {
      __db.i();
    }
  }

  @Override
  protected int executeCount(final j_2 query) {
    __db.d();
    final Cursor _cursor = b_2.b(__db, query, false, null);
    try {
      final int _result;
      // Only the first column of the first row counts, and an empty result counts as 0.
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
  protected Object queryOne(final j_2 query) {
    __db.d();
    final Cursor _cursor = b_2.b(__db, query, false, null);
    try {
      final AccessCode _result;
      // Only the first row is read. No rows gives null. A row with no code column (index -1) or a
      // NULL code gives an AccessCode holding null.
      if(_cursor.moveToFirst()) {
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
  protected int executeUpdateDelete(final j_2 query) {
    throw new AbstractMethodError();
  }
}
