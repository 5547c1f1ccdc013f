/*
 * Keeps user records in a Room-managed SQLite User table and reads one back. insertUser and
 * deleteAllUsers return Completables whose Callables write inside a transaction only when
 * subscribed. observeUser returns a Single built by RxRoom that runs the query when the Single
 * runs. It fails with EmptyResultSetException when the table has no rows.
 */
package app.checkin;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;

import com.dalbedor.clubtimmisa.model.user.User;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The unchecked warning is suppressed because the insertion adapter is used as a raw type.
 */
@SuppressWarnings("unchecked")
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUsers;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a User whose id is 0 is written with a
        // NULL id rather than 0. Any other id is written unchanged, and OR REPLACE lets it
        // overwrite an existing row that has the same key.
        return "INSERT OR REPLACE INTO `User` (`id`,`name`,`lastName`,`email`,`token`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (User) value);
      }

      protected void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, User value) {
        // The id is always bound with bindLong, with no null branch; the 0 case is handled by
        // nullif in the SQL above.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmail());
        }
        if (value.getToken() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getToken());
        }
      }
    };
    this.__preparedStmtOfDeleteAllUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM User";
        return _query;
      }
    };
  }

  /**
   * Returns the shared immutable empty list as a raw List; adding to it throws
   * UnsupportedOperationException.
   */
  public static List emptyUsers() {
    return Collections.emptyList();
  }

  /**
   * Nothing is written inside insertUser itself. The work is in the Callable handed to Completable.fromCallable.
   */
  @Override
  public Completable insertUser(final User user) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // One user per transaction; if the insert throws, the transaction rolls back and the
          // Completable reports the exception through onError.
          __insertionAdapterOfUser.insert(user);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteAllUsers() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is passed to release in the outer finally, even when the delete throws.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUsers.acquire();
        try {
          __db.beginTransaction();
          try {
            // Removes every User row.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllUsers.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single observeUser() {
    final String _sql = "SELECT * FROM User";
    // The query object is acquired once, when observeUser is called, and each run of the Callable
    // below reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return androidx.room.RxRoom.createSingle(new Callable<User>() {
      @Override
      public User call() throws Exception {
        RoomSQLiteQuery __sqlQuery = _statement;
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, __sqlQuery, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final User _result;
          // Only the first row is read; any further rows are ignored.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            _result = new User(_tmpId,_tmpName,_tmpLastName,_tmpEmail,_tmpToken);
          } else {
            _result = null;
          }
          // With no row, _result stays null, and this becomes an EmptyResultSetException. The
          // Single then signals an error rather than emitting null, and the message carries the
          // SQL text.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + __sqlQuery.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // _statement is shared by every call of this Callable. It is passed to release only when the
      // Callable itself is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
