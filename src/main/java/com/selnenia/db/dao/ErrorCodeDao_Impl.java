/*
 * Writes and reads Profile rows in the SQLite `errorCode` table through a RoomDatabase. One INSERT
 * OR ABORT adapter is built in the constructor, and insert() uses it for a whole list within one
 * transaction. getByMessageId() returns LiveData that re-runs its Callable whenever `errorCode`
 * changes, copying each matching row's columns by name into a new Profile.
 */
package com.selnenia.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.selnenia.db.model.Profile;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ErrorCodeDao_Impl implements ErrorCodeDao {
  /**
   * Database that supplies transactions, cursors and the invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Compiled once and rebound for each Profile; ABORT means a nonzero id already in the table
   * makes insert() fail.
   */
  private final EntityInsertionAdapter<Profile> __insertionAdapterOfProfile;

  public ErrorCodeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfile = new EntityInsertionAdapter<Profile>(__db) {
      @Override
      public String createQuery() {
        // Here `id` is the eighth column, so nullif(?, 0) wraps the last placeholder. An id of 0
        // becomes NULL and SQLite assigns one; any other id is stored as given.
        return "INSERT OR ABORT INTO `errorCode` (`category`,`detailedDescription`,`errorCodeID`,`message`,`messageID`,`recommendedResponseAction`,`severity`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Profile value) {
        // Each of the seven string columns binds NULL when its getter returns null, so reads give
        // back null for it.
        if (value.getCategory() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCategory());
        }
        if (value.getDetailedDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDetailedDescription());
        }
        if (value.getErrorCodeID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getErrorCodeID());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMessage());
        }
        if (value.getMessageID() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMessageID());
        }
        if (value.getRecommendedResponseAction() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRecommendedResponseAction());
        }
        if (value.getSeverity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSeverity());
        }
        // Slot 8 must stay last to line up with the nullif placeholder in the column list.
        stmt.bindLong(8, value.getId());
      }
    };
  }

  @Override
  public void insert(final List<Profile> profiles) {
    // Blocking call; it must not be made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // All profiles commit together. If one insert throws, endTransaction runs without
    // setTransactionSuccessful and rolls back the rows already written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfProfile.insert(profiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Profile>> getByMessageId(final String messageId) {
    // Equality on messageID; several rows may share one value, and all of them are returned.
    final String _sql = "SELECT * FROM errorCode where messageID = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null messageId binds NULL, and messageID = NULL is never true. The list is then empty,
    // even for rows whose messageID is NULL.
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    // The Callable re-runs on a background thread whenever `errorCode` is written, such as by
    // insert().
    return __db.getInvalidationTracker().createLiveData(new String[]{"errorCode"}, false, new Callable<List<Profile>>() {
      @Override
      public List<Profile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by column name, so the column order of SELECT * does not matter;
          // a missing column throws.
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfDetailedDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "detailedDescription");
          final int _cursorIndexOfErrorCodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCodeID");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfMessageID = CursorUtil.getColumnIndexOrThrow(_cursor, "messageID");
          final int _cursorIndexOfRecommendedResponseAction = CursorUtil.getColumnIndexOrThrow(_cursor, "recommendedResponseAction");
          final int _cursorIndexOfSeverity = CursorUtil.getColumnIndexOrThrow(_cursor, "severity");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Sized to the row count; no match yields an empty list.
          final List<Profile> _result = new ArrayList<Profile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Profile _item;
            _item = new Profile();
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            _item.setCategory(_tmpCategory);
            final String _tmpDetailedDescription;
            if (_cursor.isNull(_cursorIndexOfDetailedDescription)) {
              _tmpDetailedDescription = null;
            } else {
              _tmpDetailedDescription = _cursor.getString(_cursorIndexOfDetailedDescription);
            }
            _item.setDetailedDescription(_tmpDetailedDescription);
            final String _tmpErrorCodeID;
            if (_cursor.isNull(_cursorIndexOfErrorCodeID)) {
              _tmpErrorCodeID = null;
            } else {
              _tmpErrorCodeID = _cursor.getString(_cursorIndexOfErrorCodeID);
            }
            _item.setErrorCodeID(_tmpErrorCodeID);
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            _item.setMessage(_tmpMessage);
            final String _tmpMessageID;
            if (_cursor.isNull(_cursorIndexOfMessageID)) {
              _tmpMessageID = null;
            } else {
              _tmpMessageID = _cursor.getString(_cursorIndexOfMessageID);
            }
            _item.setMessageID(_tmpMessageID);
            final String _tmpRecommendedResponseAction;
            if (_cursor.isNull(_cursorIndexOfRecommendedResponseAction)) {
              _tmpRecommendedResponseAction = null;
            } else {
              _tmpRecommendedResponseAction = _cursor.getString(_cursorIndexOfRecommendedResponseAction);
            }
            _item.setRecommendedResponseAction(_tmpRecommendedResponseAction);
            final String _tmpSeverity;
            if (_cursor.isNull(_cursorIndexOfSeverity)) {
              _tmpSeverity = null;
            } else {
              _tmpSeverity = _cursor.getString(_cursorIndexOfSeverity);
            }
            _item.setSeverity(_tmpSeverity);
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a failure while mapping does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only once the Callable is garbage collected, because every
        // re-run reuses it.
        _statement.release();
      }
    });
  }

  /**
   * Empty list: this class needs no type converter instances.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
