/*
 * Implements AuthTokenDao over a RoomDatabase. The constructor prepares an insertion adapter and a
 * reusable delete statement. insert and deleteUser run in a transaction that is ended in finally,
 * so a failure before setTransactionSuccessful rolls back. getAll maps each cursor row to a User
 * by column name.
 */
package app.games.core.helpers;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melnenex.gamesadda.utils.User;

import java.util.ArrayList;
import java.util.List;

/**
 * AppDatabase_Impl creates this with itself; every statement binds its values as parameters.
 */
public final class UserDao_Impl implements AuthTokenDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a uid of 0 as NULL; INSERT OR ABORT makes a constraint clash throw
        // instead of replacing the row.
        return "INSERT OR ABORT INTO `user` (`uid`,`user_email`,`user_id`,`auth_key`,`auth_G`,`auth_P`,`auth_Rounds`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.uid);
        // This order must match the column list after uid: parameters 2 to 7 are user_email,
        // user_id, auth_key, auth_G, auth_P and auth_Rounds.
        String[] texts = {value.emailId, value.userId, value.authToken, value.base, value.modulus, value.secretKey};
        for (int i = 0; i < texts.length; i++) {
          // A null field is bound as SQL NULL.
          if (texts[i] == null) {
            stmt.bindNull(i + 2);
          } else {
            stmt.bindString(i + 2, texts[i]);
          }
        }
      }
    };
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM user WHERE user_id = ?";
      }
    };
  }

  @Override
  public void insert(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only if the insert returns, so an exception leaves
      // endTransaction to roll back.
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUser(final String userId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in finally, after the transaction ends, so the next call
    // can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUser.release(_stmt);
    }
  }

  @Override
  public List<User> getAll() {
    // The query takes no arguments, hence the count of 0; it is released in finally after the
    // cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name once, before the loop; a missing column throws.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_email");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfAuthToken = CursorUtil.getColumnIndexOrThrow(_cursor, "auth_key");
      final int _cursorIndexOfBase = CursorUtil.getColumnIndexOrThrow(_cursor, "auth_G");
      final int _cursorIndexOfModulus = CursorUtil.getColumnIndexOrThrow(_cursor, "auth_P");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "auth_Rounds");
      // Sized to the row count; an empty table gives an empty list, not null.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final User _item = new User();
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        // getString gives null for a NULL column.
        _item.emailId = _cursor.getString(_cursorIndexOfEmailId);
        _item.userId = _cursor.getString(_cursorIndexOfUserId);
        _item.authToken = _cursor.getString(_cursorIndexOfAuthToken);
        _item.base = _cursor.getString(_cursorIndexOfBase);
        _item.modulus = _cursor.getString(_cursorIndexOfModulus);
        _item.secretKey = _cursor.getString(_cursorIndexOfSecretKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released.
      _cursor.close();
      _statement.release();
    }
  }
}
