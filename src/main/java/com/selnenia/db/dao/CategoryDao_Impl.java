/*
 * Stores and reads Setting rows in the SQLite `category` table through a RoomDatabase. The
 * constructor builds statement adapters, and only the ABORT insertion adapter is kept in a field.
 * insert() runs that adapter over a whole list inside one transaction. getAll() returns LiveData
 * whose Callable re-queries the table, sorted by title, each time Room's invalidation tracker
 * reports a change to `category`, and maps every cursor row into a new Setting. The pooled query
 * object taken in getAll() is given back only when that Callable is finalized.
 */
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
 * Room-style DAO for the `category` table; Setting fields map to columns of the same name.
 */
@SuppressWarnings("unchecked")
public final class CategoryDao_Impl implements CategoryDao {
  /**
   * Database that every adapter and query here is bound to; it also supplies the transactions and
   * the invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * The only insertion adapter insert() uses; it compiles its INSERT once and rebinds it for each
   * Setting.
   */
  private final EntityInsertionAdapter<Setting> __insertionAdapterOfCategory;

  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Created but not retained
    new EntityInsertionAdapter<Setting>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh `id`; any
        // nonzero id is used as the row id as given.
        return "INSERT OR REPLACE INTO `category` (`id`,`categoryId`,`title`,`thumbnailUrl`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Setting value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCategoryId());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumbnailUrl());
        }
      }
    };
    // Conflict policy ABORT: inserting a Setting whose nonzero id matches an existing `id`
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
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCategoryId());
        // A null title binds SQL NULL, so the column stores NULL and getAll() reads it back as
        // null.
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumbnailUrl());
        }
      }
    };
    // Update adapter is built but not kept; index 5 binds id again for the WHERE `id` = ?
    // match.
    new EntityDeletionOrUpdateAdapter<Setting>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `category` SET `id` = ?,`categoryId` = ?,`title` = ?,`thumbnailUrl` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Setting value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCategoryId());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumbnailUrl());
        }
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public void insert(final List<Setting> item) {
    // Room's guard that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // All rows go in one transaction. If any Setting fails, for example one whose nonzero id is
    // already present, setTransactionSuccessful is skipped and endTransaction rolls back the rows
    // written before it. A list of three with a clash at the second therefore stores none.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategory.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Setting>> getAll() {
    // Ascending by title; SQLite sorts NULL titles before any text.
    final String _sql = "SELECT * from category order by title";
    // Pooled query object sized for zero bind arguments; the Callable below holds it and releases
    // it in finalize().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Callable runs on Room's background executor while the LiveData is observed, and runs
    // again whenever a write touches `category`. The false argument means the query is not wrapped
    // in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"category"}, false, new Callable<List<Setting>>() {
      @Override
      public List<Setting> call() throws Exception {
        // The cursor is not copied into memory first and has no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name on every run, so the column order of SELECT * does not
          // matter; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
          // Capacity is preset to the row count; an empty table yields an empty list, not null.
          final List<Setting> _result = new ArrayList<Setting>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Setting _item;
            _item = new Setting();
            // `id` is read with getInt into id, so an id above the int range would be
            // truncated on read.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setCategoryId(_cursor.getLong(_cursorIndexOfCategoryId));
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            _item.setThumbnailUrl(_tmpThumbnailUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so an exception during mapping does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the shared query object to Room's pool only once the Callable is garbage
        // collected, because every re-run reuses it.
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
