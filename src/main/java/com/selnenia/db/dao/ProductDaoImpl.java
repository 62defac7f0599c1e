/*
 * Stores product rows through Room and returns bookmarked rows from the video, product, document
 * and servicetag tables as Reminder lists. The writes are insert, updateBookmark and
 * deleteServiceTag. Each runs synchronously inside a transaction on the shared RoomDatabase, after
 * Room checks that no suspending transaction is active. Each read returns LiveData from the
 * invalidation tracker, wrapping a Callable that runs its query again whenever a listed table
 * changes, maps every cursor row to a new Transfer or Reminder, and closes the cursor. The
 * insertion adapter and the two shared statements are built once in the constructor and reused.
 * Each read acquires its own RoomSQLiteQuery and releases it when its Callable is finalized.
 */
package com.selnenia.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selnenia.db.model.Reminder;
import com.selnenia.db.model.Setting;
import com.selnenia.db.model.Transfer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data-access implementation for the product table. Rows are read into Transfer by position
 * in the column list, each column into the field of its name. The
 * bind code and every read path keep this same pairing, so a change to one must be made in all of
 * them.
 */
public final class ProductDaoImpl implements ProductDao {
  /**
   * Database that owns every statement, transaction and invalidation tracker used below; all reads
   * and writes go through it.
   */
  private final RoomDatabase __db;

  /**
   * Adapter behind insert(List); because its SQL uses OR ABORT, a key clash fails the call instead
   * of replacing a stored row.
   */
  private final EntityInsertionAdapter<Transfer> __insertionAdapterOfProduct;

  /**
   * Shared UPDATE statement; each use must pair acquire with release so the compiled statement can
   * be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookmark;

  /**
   * Shared DELETE statement on the ServiceTag table, used with the same acquire and release
   * pairing.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteServiceTag;

  /**
   * Only builds objects; the SQL text of each shared statement is requested when that statement is
   * first acquired.
   */
  public ProductDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Built but never kept; inserts go through the adapter below.
    new EntityInsertionAdapter<Transfer>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a unique key is deleted and the new row is
        // written in its place.
        return "INSERT OR REPLACE INTO `product` (`id`,`productId`,`title`,`thumbnailUrl`,`bookmark`,`bookmarkTime`,`categoryId`,`productActive`,`isDeleted`,`documentCount`,`videoCount`,`type`,`updatedOn`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Transfer value) {
        // Placeholder order here must match the column list in createQuery: 1 is id, 13 is
        // updatedOn.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getProductId());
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
        final int _tmp;
        _tmp = value.isBookmark() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getBookmarkTime());
        stmt.bindLong(7, value.getCategoryId());
        final int _tmp_1;
        _tmp_1 = value.isProductActive() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        stmt.bindLong(10, value.getDocumentCount());
        stmt.bindLong(11, value.getVideoCount());
        if (value.getType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getType());
        }
        if (value.getUpdatedOn() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUpdatedOn());
        }
      }
    };
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Transfer>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. For example,
        // id 0 gives a new row, while id 7 targets row 7. OR ABORT makes a clash on
        // id, or on any other unique key, throw instead of overwriting the existing row.
        return "INSERT OR ABORT INTO `product` (`id`,`productId`,`title`,`thumbnailUrl`,`bookmark`,`bookmarkTime`,`categoryId`,`productActive`,`isDeleted`,`documentCount`,`videoCount`,`type`,`updatedOn`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Transfer value) {
        // Placeholder 1 is the one wrapped in nullif, so id is the only column where 0 means
        // something other than 0.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getProductId());
        // Strings go through bindNull when null, because bindString on an Android statement
        // rejects a null value.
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
        final int _tmp;
        // Booleans are stored as 1 or 0, for example true binds 1; the read paths turn any nonzero
        // value back into true.
        _tmp = value.isBookmark() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // bookmarkTime and categoryId are bound as longs with no null branch.
        stmt.bindLong(6, value.getBookmarkTime());
        stmt.bindLong(7, value.getCategoryId());
        final int _tmp_1;
        _tmp_1 = value.isProductActive() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        // Both counts are bound as longs; the read paths read them back with getInt.
        stmt.bindLong(10, value.getDocumentCount());
        stmt.bindLong(11, value.getVideoCount());
        if (value.getType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getType());
        }
        // updatedOn is stored as text, and NULL when the getter returns null.
        if (value.getUpdatedOn() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUpdatedOn());
        }
      }
    };
    // Built but never kept or used.
    new EntityDeletionOrUpdateAdapter<Setting>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `category` SET `id` = ?,`categoryId` = ?,`title` = ?,`thumbnailUrl` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Setting value) {
      }
    };
    // Matches on productId, not id, so every product row sharing that productId gets the new flag
    // and time.
    this.__preparedStmtOfUpdateBookmark = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE product SET bookmark = ? ,bookmarkTime =? where productId =?";
        return _query;
      }
    };
    // LIKE matches the bound text as a pattern: "tag%" deletes every serviceTag starting with
    // "tag", and plain "abc" also deletes "ABC", since SQLite LIKE ignores ASCII case.
    this.__preparedStmtOfDeleteServiceTag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from ServiceTag where serviceTag LIKE ? ";
        return _query;
      }
    };
  }

  /**
   * The whole list is written in one transaction. If any row throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back the rows already written in this call. An empty list
   * commits with no change.
   */
  @Override
  public void insert(final List<Transfer> product) {
    // Room check that fails if a suspending transaction is active; this blocking path must not run
    // inside one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProduct.insert(product);
      // Reached only when every row was inserted; without it, endTransaction rolls the batch back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure, so the transaction is always closed before the exception
      // leaves.
      __db.endTransaction();
    }
  }

  /**
   * Merges bookmarked rows from three tables into one result of eight columns, then sorts the
   * whole union newest first and keeps 5. With 3 video, 2 product and 4 document bookmarks, the 9
   * rows are sorted by bookmarkTime and the oldest 4 are dropped. The product branch repeats
   * productId as video_doc_Id and thumbnailURL as video_doc_guid.
   */
  @Override
  public LiveData<List<Reminder>> getRecentBookmarks() {
    final String _sql = "SELECT productId as productId ,videoId as video_doc_Id , bookmarkTime as bookmarkTime ,title as title ,type as type ,thumbnailURL as thumbnailUrl,brightcoveVideoId as video_doc_guid,bookmark as bookmark from video where bookmark = 1 UNION ALL SELECT productId as productId ,productId as video_doc_Id ,bookmarkTime as bookmarkTime, title as title, type as type ,thumbnailURL as thumbnailUrl,thumbnailURL as video_doc_guid,bookmark as bookmark from product where bookmark= 1 UNION ALL SELECT productId as productId ,documentId as video_doc_Id , bookmarkTime as bookmarkTime, title as title, type as type ,thumbnail as thumbnailUrl,documentPath as video_doc_guid,bookmark as bookmark from document where bookmark= 1 ORDER BY bookmarkTime DESC LIMIT 5 ";
    // No placeholders, so the query is acquired with 0 arguments and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData runs the Callable again whenever video, product or document changes, and only
    // while it has active observers; false means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"video","product","document"}, false, new Callable<List<Reminder>>() {
      @Override
      public List<Reminder> call() throws Exception {
        // Every run reuses the same acquired statement; false means the cursor is read directly
        // rather than copied into memory first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount sizes the list to the row count, at most 5 here because of the LIMIT.
          final List<Reminder> _result = new ArrayList<Reminder>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Reminder _item;
            _item = new Reminder();
            final long _tmpProductId;
            // Columns are read by position 0 to 7, in the order of the SELECT aliases; reordering
            // the select list would put values in the wrong fields without any error.
            _tmpProductId = _cursor.getLong(0);
            _item.setProductId(_tmpProductId);
            final long _tmpVideoDocId;
            _tmpVideoDocId = _cursor.getLong(1);
            _item.setVideoDocId(_tmpVideoDocId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(2);
            // Column 2 holds bookmarkTime, which is passed to ignoreTimestamp.
            _item.ignoreTimestamp(_tmpTimestamp);
            final String _tmpTitle;
            // A NULL column stays null on the Reminder instead of becoming an empty string.
            if (_cursor.isNull(3)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(3);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpType;
            if (_cursor.isNull(4)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(4);
            }
            _item.setType(_tmpType);
            final String _tmpThumbnailUrl;
            if (_cursor.isNull(5)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(5);
            }
            _item.setThumbnailUrl(_tmpThumbnailUrl);
            final String _tmpVideoDocGuid;
            if (_cursor.isNull(6)) {
              _tmpVideoDocGuid = null;
            } else {
              _tmpVideoDocGuid = _cursor.getString(6);
            }
            _item.setVideoDocGuid(_tmpVideoDocGuid);
            final boolean _tmpBookmark;
            final int _tmp;
            // Nonzero becomes true; since every branch filters on bookmark = 1, this is true for
            // each row here.
            _tmp = _cursor.getInt(7);
            _tmpBookmark = _tmp != 0;
            _item.setBookmark(_tmpBookmark);
            _result.add(_item);
          }
          // With no bookmarked rows the result is an empty list, never null.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the Callable is garbage-collected, so the bound statement
        // lives as long as the LiveData that uses it.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Reminder>> getBookmarkedSummaries() {
    // Same merge as getRecentBookmarks, plus servicetag, where serviceTag fills the title column.
    // There is no ORDER BY or LIMIT, so every bookmarked row comes back in no guaranteed order.
    final String _sql = "SELECT productId as productId ,videoId as video_doc_Id , bookmarkTime as bookmarkTime ,title as title ,type as type ,thumbnailURL as thumbnailUrl,brightcoveVideoId as video_doc_guid,bookmark as bookmark from video where bookmark = 1 UNION ALL SELECT productId as productId ,productId as video_doc_Id ,bookmarkTime as bookmarkTime, title as title, type as type ,thumbnailURL as thumbnailUrl,thumbnailURL as video_doc_guid,bookmark as bookmark from product where bookmark= 1 UNION ALL SELECT productId as productId ,documentId as video_doc_Id , bookmarkTime as bookmarkTime, title as title, type as type ,thumbnail as thumbnailUrl,documentPath as video_doc_guid,bookmark as bookmark from document where bookmark= 1 UNION ALL SELECT productId as productId ,productId as video_doc_Id , bookmarkTime as bookmarkTime, serviceTag as title, type as type ,thumbNailUrl as thumbnailUrl,thumbNailUrl as video_doc_guid,bookmark as bookmark from servicetag where bookmark= 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // servicetag is in the observed list too, so a change there also refreshes this LiveData.
    return __db.getInvalidationTracker().createLiveData(new String[]{"video","product","document","servicetag"}, false, new Callable<List<Reminder>>() {
      @Override
      public List<Reminder> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The capacity is the total count over all four branches, since nothing limits the
          // union.
          final List<Reminder> _result = new ArrayList<Reminder>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Reminder _item;
            _item = new Reminder();
            final long _tmpProductId;
            // Same positional mapping as getRecentBookmarks; for servicetag rows, column 3 holds
            // serviceTag rather than a title.
            _tmpProductId = _cursor.getLong(0);
            _item.setProductId(_tmpProductId);
            final long _tmpVideoDocId;
            _tmpVideoDocId = _cursor.getLong(1);
            _item.setVideoDocId(_tmpVideoDocId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(2);
            // Column 2 is bookmarkTime from whichever table the row came from.
            _item.ignoreTimestamp(_tmpTimestamp);
            final String _tmpTitle;
            if (_cursor.isNull(3)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(3);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpType;
            if (_cursor.isNull(4)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(4);
            }
            _item.setType(_tmpType);
            final String _tmpThumbnailUrl;
            if (_cursor.isNull(5)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(5);
            }
            _item.setThumbnailUrl(_tmpThumbnailUrl);
            final String _tmpVideoDocGuid;
            if (_cursor.isNull(6)) {
              _tmpVideoDocGuid = null;
            } else {
              _tmpVideoDocGuid = _cursor.getString(6);
            }
            _item.setVideoDocGuid(_tmpVideoDocGuid);
            final boolean _tmpBookmark;
            final int _tmp;
            _tmp = _cursor.getInt(7);
            _tmpBookmark = _tmp != 0;
            _item.setBookmark(_tmpBookmark);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every video and document row with the given productId, bookmarked or not, in no set
   * order. No product row is included.
   */
  @Override
  public LiveData<List<Reminder>> getSummariesByProductId(final long productId) {
    final String _sql = "SELECT productId as productId ,videoId as video_doc_Id , bookmarkTime as bookmarkTime,title as title ,type as type ,thumbnailURL as thumbnailUrl,brightcoveVideoId as video_doc_guid,bookmark as bookmark from video where productId = ? UNION ALL SELECT productId as productId ,documentId as video_doc_Id , bookmarkTime as bookmarkTime,title as title, type as type ,thumbnail as thumbnailUrl,documentPath as video_doc_guid,bookmark as bookmark from document where productId=?";
    // Two placeholders, one in each branch of the UNION ALL; both get the same value. For
    // productId 42, index 1 and index 2 are each bound to 42.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, productId);
    // Only video and document are observed, matching the two tables the query reads.
    return __db.getInvalidationTracker().createLiveData(new String[]{"video","document"}, false, new Callable<List<Reminder>>() {
      @Override
      public List<Reminder> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Reminder> _result = new ArrayList<Reminder>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Reminder _item;
            _item = new Reminder();
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(0);
            _item.setProductId(_tmpProductId);
            final long _tmpVideoDocId;
            _tmpVideoDocId = _cursor.getLong(1);
            _item.setVideoDocId(_tmpVideoDocId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(2);
            _item.ignoreTimestamp(_tmpTimestamp);
            final String _tmpTitle;
            if (_cursor.isNull(3)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(3);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpType;
            if (_cursor.isNull(4)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(4);
            }
            _item.setType(_tmpType);
            final String _tmpThumbnailUrl;
            if (_cursor.isNull(5)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(5);
            }
            _item.setThumbnailUrl(_tmpThumbnailUrl);
            final String _tmpVideoDocGuid;
            if (_cursor.isNull(6)) {
              _tmpVideoDocGuid = null;
            } else {
              _tmpVideoDocGuid = _cursor.getString(6);
            }
            _item.setVideoDocGuid(_tmpVideoDocGuid);
            final boolean _tmpBookmark;
            final int _tmp;
            _tmp = _cursor.getInt(7);
            _tmpBookmark = _tmp != 0;
            // Unlike the bookmark queries, this one does not filter on the flag, so false is
            // possible here.
            _item.setBookmark(_tmpBookmark);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Transfer> getProductById(final long productId) {
    // SELECT * returns columns in table order; the reads below look each one up by name, so that
    // order does not matter.
    final String _sql = "SELECT * from product where productId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productId);
    // The product table is the only table observed; the result refreshes on any change to it, not
    // only to the matching row.
    return __db.getInvalidationTracker().createLiveData(new String[]{"product"}, false, new Callable<Transfer>() {
      @Override
      public Transfer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each index is looked up once per run; if a column is missing, getColumnIndexOrThrow
          // throws instead of reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
          final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
          final int _cursorIndexOfBookmarkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkTime");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfProductActive = CursorUtil.getColumnIndexOrThrow(_cursor, "productActive");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfDocumentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "documentCount");
          final int _cursorIndexOfVideoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCount");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUpdatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedOn");
          final Transfer _result;
          // Only the first matching row is mapped. If several rows share the productId, the others
          // are ignored and which one comes first is not fixed.
          if(_cursor.moveToFirst()) {
            _result = new Transfer();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            _result.setProductId(_tmpProductId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.setTitle(_tmpTitle);
            final String _tmpThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            _result.setThumbnailUrl(_tmpThumbnailUrl);
            final boolean _tmpBookmark;
            final int _tmp;
            // The stored 1 or 0 becomes a boolean; any nonzero value counts as true.
            _tmp = _cursor.getInt(_cursorIndexOfBookmark);
            _tmpBookmark = _tmp != 0;
            _result.setBookmark(_tmpBookmark);
            final long _tmpBookmarkTime;
            _tmpBookmarkTime = _cursor.getLong(_cursorIndexOfBookmarkTime);
            _result.setBookmarkTime(_tmpBookmarkTime);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            _result.setCategoryId(_tmpCategoryId);
            final boolean _tmpProductActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfProductActive);
            _tmpProductActive = _tmp_1 != 0;
            _result.setProductActive(_tmpProductActive);
            final boolean _tmpDeleted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpDeleted = _tmp_2 != 0;
            _result.setDeleted(_tmpDeleted);
            final int _tmpDocumentCount;
            // Counts are read with getInt, while the insert binds them with bindLong.
            _tmpDocumentCount = _cursor.getInt(_cursorIndexOfDocumentCount);
            _result.setDocumentCount(_tmpDocumentCount);
            final int _tmpVideoCount;
            _tmpVideoCount = _cursor.getInt(_cursorIndexOfVideoCount);
            _result.setVideoCount(_tmpVideoCount);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _result.setType(_tmpType);
            final String _tmpUpdatedOn;
            if (_cursor.isNull(_cursorIndexOfUpdatedOn)) {
              _tmpUpdatedOn = null;
            } else {
              _tmpUpdatedOn = _cursor.getString(_cursorIndexOfUpdatedOn);
            }
            _result.setUpdatedOn(_tmpUpdatedOn);
          } else {
            // No matching row gives null, so observers must handle a null value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Example: (42, true, 1000) sets bookmark = 1 and bookmarkTime = 1000 on every product row with
   * productId 42. If no row matches, nothing changes and no error is raised.
   */
  @Override
  public void updateBookmark(final long productId, final boolean bookmark,
      final long timestamp) {
    // Fails if a suspending transaction is active, since this call blocks.
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding and is released in the finally block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookmark.acquire();
    int _argIndex = 1;
    final int _tmp;
    // bookmark is stored as 1 or 0. getBookmarkedProducts and the summary queries filter on bookmark = 1.
    _tmp = bookmark ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, timestamp);
    _argIndex = 3;
    // productId goes to placeholder 3, the WHERE clause, after the two SET values.
    _stmt.bindLong(_argIndex, productId);
    // All binding is done first; the transaction wraps only the single execute.
    __db.beginTransaction();
    try {
      // The number of changed rows is returned but not used, so a missing product gives no signal.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, also on failure, so the shared statement can be used
      // by the next call.
      __preparedStmtOfUpdateBookmark.release(_stmt);
    }
  }

  /**
   * Returns every product row whose bookmark is 1 as a full Transfer, in no set order; it
   * refreshes on any change to product.
   */
  @Override
  public LiveData<List<Transfer>> getBookmarkedProducts() {
    final String _sql = "SELECT * from  product where product.bookmark =1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"product"}, false, new Callable<List<Transfer>>() {
      @Override
      public List<Transfer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
          final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
          final int _cursorIndexOfBookmarkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkTime");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfProductActive = CursorUtil.getColumnIndexOrThrow(_cursor, "productActive");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfDocumentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "documentCount");
          final int _cursorIndexOfVideoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCount");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUpdatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedOn");
          // With no bookmarked products the result is an empty list, not null.
          final List<Transfer> _result = new ArrayList<Transfer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Transfer _item;
            _item = new Transfer();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            _item.setProductId(_tmpProductId);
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
            final boolean _tmpBookmark;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfBookmark);
            // Every row here was selected with bookmark = 1, so this is true for each one.
            _tmpBookmark = _tmp != 0;
            _item.setBookmark(_tmpBookmark);
            final long _tmpBookmarkTime;
            _tmpBookmarkTime = _cursor.getLong(_cursorIndexOfBookmarkTime);
            _item.setBookmarkTime(_tmpBookmarkTime);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            _item.setCategoryId(_tmpCategoryId);
            final boolean _tmpProductActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfProductActive);
            _tmpProductActive = _tmp_1 != 0;
            _item.setProductActive(_tmpProductActive);
            final boolean _tmpDeleted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpDeleted = _tmp_2 != 0;
            _item.setDeleted(_tmpDeleted);
            final int _tmpDocumentCount;
            _tmpDocumentCount = _cursor.getInt(_cursorIndexOfDocumentCount);
            _item.setDocumentCount(_tmpDocumentCount);
            final int _tmpVideoCount;
            _tmpVideoCount = _cursor.getInt(_cursorIndexOfVideoCount);
            _item.setVideoCount(_tmpVideoCount);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final String _tmpUpdatedOn;
            if (_cursor.isNull(_cursorIndexOfUpdatedOn)) {
              _tmpUpdatedOn = null;
            } else {
              _tmpUpdatedOn = _cursor.getString(_cursorIndexOfUpdatedOn);
            }
            _item.setUpdatedOn(_tmpUpdatedOn);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Deletes every ServiceTag row whose serviceTag matches the given LIKE pattern, in one
   * transaction. Zero matches is not an error.
   */
  @Override
  public void deleteServiceTag(final String serviceTag) {
    __db.assertNotSuspendingTransaction();
    // Acquired here and released in finally, as in updateBookmark.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteServiceTag.acquire();
    int _argIndex = 1;
    // A null serviceTag binds NULL. "LIKE NULL" is never true, so nothing is deleted.
    if (serviceTag == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serviceTag);
    }
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned but not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, even when the delete throws.
      __preparedStmtOfDeleteServiceTag.release(_stmt);
    }
  }

  /**
   * Returns every product row with the given categoryId, in no set order; an unknown category
   * gives an empty list.
   */
  @Override
  public LiveData<List<Transfer>> getProductsByCategoryId(final long categoryId) {
    final String _sql = "SELECT * from product where categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A single placeholder, bound to categoryId as a long.
    _statement.bindLong(_argIndex, categoryId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"product"}, false, new Callable<List<Transfer>>() {
      @Override
      public List<Transfer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, the same way as in getProductById.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
          final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
          final int _cursorIndexOfBookmarkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkTime");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfProductActive = CursorUtil.getColumnIndexOrThrow(_cursor, "productActive");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfDocumentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "documentCount");
          final int _cursorIndexOfVideoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCount");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUpdatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedOn");
          final List<Transfer> _result = new ArrayList<Transfer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Transfer _item;
            _item = new Transfer();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            _item.setProductId(_tmpProductId);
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
            final boolean _tmpBookmark;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfBookmark);
            _tmpBookmark = _tmp != 0;
            _item.setBookmark(_tmpBookmark);
            final long _tmpBookmarkTime;
            _tmpBookmarkTime = _cursor.getLong(_cursorIndexOfBookmarkTime);
            _item.setBookmarkTime(_tmpBookmarkTime);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            _item.setCategoryId(_tmpCategoryId);
            final boolean _tmpProductActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfProductActive);
            _tmpProductActive = _tmp_1 != 0;
            _item.setProductActive(_tmpProductActive);
            final boolean _tmpDeleted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpDeleted = _tmp_2 != 0;
            _item.setDeleted(_tmpDeleted);
            final int _tmpDocumentCount;
            _tmpDocumentCount = _cursor.getInt(_cursorIndexOfDocumentCount);
            _item.setDocumentCount(_tmpDocumentCount);
            final int _tmpVideoCount;
            _tmpVideoCount = _cursor.getInt(_cursorIndexOfVideoCount);
            _item.setVideoCount(_tmpVideoCount);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final String _tmpUpdatedOn;
            if (_cursor.isNull(_cursorIndexOfUpdatedOn)) {
              _tmpUpdatedOn = null;
            } else {
              _tmpUpdatedOn = _cursor.getString(_cursorIndexOfUpdatedOn);
            }
            _item.setUpdatedOn(_tmpUpdatedOn);
            _result.add(_item);
          }
          // The result is empty when no product has this categoryId, never null.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Substring search on title. "cam" builds the pattern '%cam%', which matches "Camera", since
   * SQLite LIKE ignores ASCII case. An empty string gives '%%' and matches every row with a
   * non-null title. A % or _ inside title acts as a wildcard.
   */
  @Override
  public LiveData<List<Transfer>> searchProductsByTitle(final String title) {
    final String _sql = "SELECT * FROM product WHERE product.title LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null title makes the concatenation NULL, so LIKE is never true and the list is empty.
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    // The list refreshes on any product change, so a new matching row shows up without calling
    // this again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"product"}, false, new Callable<List<Transfer>>() {
      @Override
      public List<Transfer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so SELECT * column order does not matter.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
          final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
          final int _cursorIndexOfBookmarkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkTime");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfProductActive = CursorUtil.getColumnIndexOrThrow(_cursor, "productActive");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfDocumentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "documentCount");
          final int _cursorIndexOfVideoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCount");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUpdatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedOn");
          final List<Transfer> _result = new ArrayList<Transfer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Transfer _item;
            _item = new Transfer();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            _item.setProductId(_tmpProductId);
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
            final boolean _tmpBookmark;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfBookmark);
            _tmpBookmark = _tmp != 0;
            _item.setBookmark(_tmpBookmark);
            final long _tmpBookmarkTime;
            _tmpBookmarkTime = _cursor.getLong(_cursorIndexOfBookmarkTime);
            _item.setBookmarkTime(_tmpBookmarkTime);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            _item.setCategoryId(_tmpCategoryId);
            final boolean _tmpProductActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfProductActive);
            _tmpProductActive = _tmp_1 != 0;
            _item.setProductActive(_tmpProductActive);
            final boolean _tmpDeleted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpDeleted = _tmp_2 != 0;
            _item.setDeleted(_tmpDeleted);
            final int _tmpDocumentCount;
            _tmpDocumentCount = _cursor.getInt(_cursorIndexOfDocumentCount);
            _item.setDocumentCount(_tmpDocumentCount);
            final int _tmpVideoCount;
            _tmpVideoCount = _cursor.getInt(_cursorIndexOfVideoCount);
            _item.setVideoCount(_tmpVideoCount);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final String _tmpUpdatedOn;
            if (_cursor.isNull(_cursorIndexOfUpdatedOn)) {
              _tmpUpdatedOn = null;
            } else {
              _tmpUpdatedOn = _cursor.getString(_cursorIndexOfUpdatedOn);
            }
            _item.setUpdatedOn(_tmpUpdatedOn);
            _result.add(_item);
          }
          // No match gives an empty list, not null.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Empty because every column here maps directly to a long, an int, a boolean stored as 0 or 1,
   * or a string, so Room needs no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
