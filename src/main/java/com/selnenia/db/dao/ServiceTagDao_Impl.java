/*
 * Writes Account rows into servicetag in batched transactions and reads them back as LiveData
 * lists that refresh when the table changes. Both queries go through createListLiveData, which
 * maps each column onto the Account setters. The insert adapter binds the same six columns.
 */
package com.selnenia.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selnenia.db.model.Account;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for the `servicetag` table, keyed by `serviceTag`; Account fields map to columns of the same
 * name. Saving a tag again replaces its row, which is how the screens set and clear a service-tag
 * favourite.
 */
public final class ServiceTagDao_Impl implements ServiceTagDao {
  private final RoomDatabase __db;

  /**
   * The REPLACE conflict rule deletes any existing row with the same tag before inserting, so
   * every column afterwards comes from the new Account.
   */
  private final EntityInsertionAdapter<Account> __insertionAdapterOfServiceTag;

  public ServiceTagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServiceTag = new EntityInsertionAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `servicetag` (`serviceTag`,`productId`,`bookmarkTime`,`type`,`thumbNailUrl`,`bookmark`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Account value) {
        // serviceTag is NOT NULL with no default in the schema, so a null tag makes SQLite abort
        // the insert instead of replacing a row.
        if (value.getServiceTag() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getServiceTag());
        }
        stmt.bindLong(2, value.getProductId());
        stmt.bindLong(3, value.getBookmarkTime());
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThumbnailUrl());
        }
        // Stored as 1 or 0, which is what the bookmark = 1 query matches.
        stmt.bindLong(6, value.isBookmark() ? 1 : 0);
      }
    };
  }

  @Override
  public void insertServiceTags(final List<Account> serviceTag) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list. An exception on any row skips
    // setTransactionSuccessful, so endTransaction rolls back the rows already written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfServiceTag.insert(serviceTag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Account>> getBookmarkedServiceTags() {
    // The statement comes from Room's shared pool and is released when the LiveData's callable is
    // finalized, not here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM servicetag where bookmark = 1", 0);
    return createListLiveData(_statement);
  }

  @Override
  public LiveData<List<Account>> getByServiceTag(final String serviceTag) {
    // serviceTag is the primary key, so the list holds at most one row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM servicetag where serviceTag = ?", 1);
    // A null tag binds NULL, and serviceTag = NULL is never true in SQL, so the list stays empty.
    if (serviceTag == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, serviceTag);
    }
    return createListLiveData(_statement);
  }

  private LiveData<List<Account>> createListLiveData(final RoomSQLiteQuery _statement) {
    // The callable reruns whenever the tracker reports a write to servicetag while the LiveData is
    // active; false means each run is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"servicetag"}, false, new Callable<List<Account>>() {
      @Override
      public List<Account> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up once per run; a missing column throws IllegalArgumentException.
          final int _cursorIndexOfServiceTag = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceTag");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfBookmarkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkTime");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbNailUrl");
          final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
          final List<Account> _result = new ArrayList<Account>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Account _item = new Account();
            _item.setServiceTag(_cursor.getString(_cursorIndexOfServiceTag));
            _item.setProductId(_cursor.getLong(_cursorIndexOfProductId));
            _item.setBookmarkTime(_cursor.getLong(_cursorIndexOfBookmarkTime));
            _item.setType(_cursor.getString(_cursorIndexOfType));
            _item.setThumbnailUrl(_cursor.getString(_cursorIndexOfThumbnailUrl));
            // Any nonzero value reads back as bookmarked.
            _item.setBookmark(_cursor.getInt(_cursorIndexOfBookmark) != 0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query can run many times over the LiveData's life, so the pooled statement is returned
      // only when the callable itself is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
