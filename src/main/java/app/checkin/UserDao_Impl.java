package app.checkin;

import Y.i_2;
import Y.q_2;
import Y.t_2;
import Y.x_2;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;

import com.dalbedor.clubtimmisa.model.user.User;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import s4.b_2;
import s4.u_2;

/**
 * Writes, deletes and reads rows of the User table.
 */
@SuppressWarnings("unchecked")
public final class UserDao_Impl implements UserDao {
  private final q_2 __db;

  private final i_2 __insertionAdapterOfUser;

  private final x_2 __preparedStmtOfDeleteAllUsers;

  public UserDao_Impl(q_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new i_2(__db) {
      @Override
      protected String e() {
        // nullif turns an id of 0 into NULL, so 0 is never written as the id; the table definition
        // decides what a NULL id becomes. OR REPLACE overwrites any row with the same id.
        return "INSERT OR REPLACE INTO `User` (`id`,`name`,`lastName`,`email`,`token`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void i(c0.k_2 stmt, Object value) {
        bind(stmt, (User) value);
      }

      protected void bind(c0.k_2 stmt, User value) {
        // The id is a primitive and is always bound. Passing 0 is what lets the SQL map it to
        // NULL.
        stmt.b0(1, value.getId());
        if (value.getName() == null) {
          stmt.C(2);
        } else {
          stmt.u(2, value.getName());
        }
        if (value.getLastName() == null) {
          stmt.C(3);
        } else {
          stmt.u(3, value.getLastName());
        }
        if (value.getEmail() == null) {
          stmt.C(4);
        } else {
          stmt.u(4, value.getEmail());
        }
        if (value.getToken() == null) {
          stmt.C(5);
        } else {
          stmt.u(5, value.getToken());
        }
      }
    };
    this.__preparedStmtOfDeleteAllUsers = new x_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM User";
        return _query;
      }
    };
  }

  /**
   * Collections.emptyList is immutable, so adding to the returned list throws
   * UnsupportedOperationException.
   */
  public static List emptyUsers() {
    return Collections.emptyList();
  }

  /**
   * Nothing is written inside insertUser itself. The work is in the Callable handed to b_2.r.
   */
  @Override
  public b_2 insertUser(final User user) {
    return b_2.r(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.e();
        try {
          __insertionAdapterOfUser.k(user);
          __db.B();
          return null;
        } finally {
          __db.i();
        }
      }
    });
  }

  @Override
  public b_2 deleteAllUsers() {
    return b_2.r(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is passed to h in the outer finally, even when the delete throws.
        final c0.k_2 _stmt = __preparedStmtOfDeleteAllUsers.b();
        try {
          __db.e();
          try {
            _stmt.y();
            __db.B();
            return null;
          } finally {
            __db.i();
          }
        } finally {
          __preparedStmtOfDeleteAllUsers.h(_stmt);
        }
      }
    });
  }

  /**
   * Only the first row is read, and any further rows are ignored.
   */
  @Override
  public u_2 observeUser() {
    final String _sql = "SELECT * FROM User";
    final t_2 _statement = t_2.f(_sql, 0);
    return Y.u_2.a(new Callable<User>() {
      @Override
      public User call() throws Exception {
        t_2 __sqlQuery = _statement;
        final Cursor _cursor = a0.b_2.b(__db, __sqlQuery, false, null);
        try {
          final int _cursorIndexOfId = a0.a_2.e(_cursor, "id");
          final int _cursorIndexOfName = a0.a_2.e(_cursor, "name");
          final int _cursorIndexOfLastName = a0.a_2.e(_cursor, "lastName");
          final int _cursorIndexOfEmail = a0.a_2.e(_cursor, "email");
          final int _cursorIndexOfToken = a0.a_2.e(_cursor, "token");
          final User _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            // The id is read as a primitive int, with no null check.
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
          // An empty table is reported by throwing EmptyResultSetException, so this Callable never
          // returns null.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + __sqlQuery.b());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // _statement is shared by every call of this Callable. It is passed to l only when the
      // Callable itself is finalized.
      @Override
      protected void finalize() {
        _statement.l();
      }
    });
  }
}
