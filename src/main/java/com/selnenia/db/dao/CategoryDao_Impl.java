package com.selnenia.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.selnenia.db.model.Setting;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style DAO for the `category` table, where Setting fields map by position: priority to `id`,
 * createdAt to `categoryId`, label to `title`, value to `thumbnailUrl`.
 */
@SuppressWarnings("unchecked")
public final class CategoryDao_Impl implements CategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Setting> __insertionAdapterOfCategory;

  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Created but not retained
    new EntityInsertionAdapter<Setting>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a priority of 0 into NULL, so SQLite assigns a fresh `id`; any
        // nonzero priority is used as the row id as given.
        return "INSERT OR REPLACE INTO `category` (`id`,`categoryId`,`title`,`thumbnailUrl`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Setting value) {
        stmt.bindLong(1, value.getPriority());
        stmt.bindLong(2, value.getCreatedAt());
        if (value.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel());
        }
        if (value.getValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getValue());
        }
      }
    };
    // Conflict policy ABORT: inserting a Setting whose nonzero priority matches an existing `id`
    // fails instead of overwriting it.
    this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Setting>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `category` (`id`,`categoryId`,`title`,`thumbnailUrl`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Setting value) {
        // Bind indexes must follow the column list in createQuery(): 1 `id`, 2 `categoryId`, 3 `title`, 4
        // `thumbnailUrl`.
        stmt.bindLong(1, value.getPriority());
        stmt.bindLong(2, value.getCreatedAt());
        // Null strings are bound as SQL NULL because a Java null cannot go through the string
        // bind.
        if (value.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel());
        }
        if (value.getValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getValue());
        }
      }
    };
    // Update adapter is built but not kept; index 5 binds priority again for the WHERE `id` = ?
    // match.
    new EntityDeletionOrUpdateAdapter<Setting>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `category` SET `id` = ?,`categoryId` = ?,`title` = ?,`thumbnailUrl` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Setting value) {
        stmt.bindLong(1, value.getPriority());
        stmt.bindLong(2, value.getCreatedAt());
        if (value.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel());
        }
        if (value.getValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getValue());
        }
        stmt.bindLong(5, value.getPriority());
      }
    };
  }

  @Override
  public void insert(final List<Setting> item) {
    // Checks the database may be used on this thread before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so one ABORT conflict rolls back every row of the
      // batch.
      __insertionAdapterOfCategory.insert(item);
      // Marks the transaction successful; without this, the end call in finally rolls everything
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Setting>> getAll() {
    final String _sql = "SELECT * from category order by title";
    // No bind arguments, so the acquired statement has 0 slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches only the `category` table and reruns the query whenever that table
    // changes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"category"}, false, new Callable<List<Setting>>() {
      @Override
      public List<Setting> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the SELECT * column order does not matter.
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
          final List<Setting> _result = new ArrayList<Setting>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Setting _item;
            _item = new Setting();
            // `id` is read with getInt into priority, so an id above the int range would be
            // truncated on read.
            _item.setPriority(_cursor.getInt(_cursorIndexOfPriority));
            _item.setCreatedAt(_cursor.getLong(_cursorIndexOfCategoryId));
            final String _tmpLabel;
            // isNull is checked first because getString alone cannot tell a NULL apart from a
            // stored value.
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            _item.setLabel(_tmpLabel);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            _item.setValue(_tmpValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, also when mapping throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when the callable is finalized, because the LiveData
        // may rerun it many times.
        _statement.release();
      }
    });
  }

  /**
   * No type converters are needed for the category columns.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
