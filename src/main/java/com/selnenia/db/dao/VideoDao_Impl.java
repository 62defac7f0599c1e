/*
 * Stores and reads Invoice rows in the video table. The batch insert and the bookmark update run
 * synchronously inside transactions. The three list queries return LiveData built by
 * createListLiveData, which reruns them after writes to video and converts each row with
 * __entityCursorConverter_Invoice. countByProductId queries on the calling thread.
 */
package com.selnenia.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selnenia.db.model.DateConverter;
import com.selnenia.db.model.Invoice;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for the `video` table; Invoice fields map to columns of the same name.
 */
public final class VideoDao_Impl implements VideoDao {
  private final RoomDatabase __db;

  /**
   * Uses ABORT on conflict, so a duplicate id fails the insert instead of replacing the row.
   */
  private final EntityInsertionAdapter<Invoice> __insertionAdapterOfVideo;

  /**
   * A single compiled UPDATE that is reused across calls; every acquire must be matched by a
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookmark;

  public VideoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideo = new EntityInsertionAdapter<Invoice>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next autoincrement key.
        // For example, an Invoice with id 0 gets a fresh key, while one with id 12 keeps 12, or
        // aborts if row 12 already exists.
        return "INSERT OR ABORT INTO `video` (`id`,`videoId`,`productId`,`title`,`description`,`thumbnailURL`,`brightcoveVideoId`,`oldGuid`,`publishedDate`,`isActive`,`type`,`bookmark`,`bookmarkTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Invoice value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getVideoId());
        stmt.bindLong(3, value.getProductId());
        bindText(stmt, 4, value.getTitle());
        bindText(stmt, 5, value.getDescription());
        bindText(stmt, 6, value.getThumbnailUrl());
        bindText(stmt, 7, value.getBrightcoveVideoId());
        bindText(stmt, 8, value.getOldGuid());
        // A null Long from the converter binds NULL in the nullable publishedDate column;
        // otherwise its value is stored.
        final Long _tmp = DateConverter.toLong(value.getPublishedDate());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        // Booleans are stored as 1 or 0, which matches the bookmark =1 filter below.
        stmt.bindLong(10, value.isActive() ? 1 : 0);
        bindText(stmt, 11, value.getType());
        stmt.bindLong(12, value.isBookmark() ? 1 : 0);
        stmt.bindLong(13, value.getBookmarkTime());
      }
    };
    this.__preparedStmtOfUpdateBookmark = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE video SET bookmark = ? ,bookmarkTime =? where videoId =?";
      }
    };
  }

  /**
   * Binds NULL for a null string, because bindString does not accept null.
   */
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insertVideos(final List<Invoice> videos) {
    __db.assertNotSuspendingTransaction();
    // An exception on any row skips setTransactionSuccessful, so the whole batch is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideo.insert(videos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBookmark(final long id, final boolean bookmark, final long time) {
    __db.assertNotSuspendingTransaction();
    // Bound in placeholder order: flag, time, then the videoId to match.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookmark.acquire();
    _stmt.bindLong(1, bookmark ? 1 : 0);
    _stmt.bindLong(2, time);
    // Matches on videoId, not the row id. videoId is not unique in the schema, so every row with
    // that videoId is updated, and none if it is absent.
    _stmt.bindLong(3, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, so the shared statement is free for the next call even when the
      // update throws.
      __preparedStmtOfUpdateBookmark.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Invoice>> getBookmarkedVideos() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from  video where video.bookmark =1", 0);
    return createListLiveData(_statement);
  }

  @Override
  public LiveData<List<Invoice>> getVideosByProductId(final long productId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM video where productId = ?", 1);
    _statement.bindLong(1, productId);
    return createListLiveData(_statement);
  }

  @Override
  public LiveData<List<Invoice>> searchVideosByTitle(final String title) {
    // Substring match: "pump" finds "Water Pump Kit", since SQLite's LIKE ignores ASCII case by
    // default. A % or _ in the input acts as a wildcard, and a null title makes the pattern NULL,
    // so nothing matches.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM video WHERE video.title LIKE '%' || ? || '%'", 1);
    if (title == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, title);
    }
    return createListLiveData(_statement);
  }

  @Override
  public long countByProductId(final long productId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT (*) FROM video where productId = ?", 1);
    _statement.bindLong(1, productId);
    // Throws if called inside a suspending transaction; otherwise the query runs now, on this
    // thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT always yields one row; the 0 fallback covers only an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0;
    } finally {
      _cursor.close();
      // This statement is used once, so unlike the LiveData queries it goes back to the pool at
      // once.
      _statement.release();
    }
  }

  private LiveData<List<Invoice>> createListLiveData(final RoomSQLiteQuery _statement) {
    // Reruns the query whenever the tracker reports a write to video while the LiveData is
    // observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"video"}, false, new Callable<List<Invoice>>() {
      @Override
      public List<Invoice> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Invoice> _result = new ArrayList<Invoice>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_Invoice(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement serves every rerun, so it is released only when the callable is garbage
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private static Invoice __entityCursorConverter_Invoice(Cursor cursor) {
    final Invoice _entity = new Invoice();
    // Each column index is looked up again for every row, and any missing column throws.
    _entity.setId(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")));
    _entity.setVideoId(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "videoId")));
    _entity.setProductId(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "productId")));
    _entity.setTitle(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "title")));
    _entity.setDescription(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "description")));
    _entity.setThumbnailUrl(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailURL")));
    _entity.setBrightcoveVideoId(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "brightcoveVideoId")));
    _entity.setOldGuid(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "oldGuid")));
    final int _publishedDate = CursorUtil.getColumnIndexOrThrow(cursor, "publishedDate");
    // A NULL publishedDate is passed to the converter as null instead of being read as a number.
    _entity.setPublishedDate(DateConverter.toDate(cursor.isNull(_publishedDate) ? null : cursor.getLong(_publishedDate)));
    _entity.setActive(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isActive")) != 0);
    _entity.setType(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "type")));
    // Any nonzero value counts as bookmarked.
    _entity.setBookmark(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "bookmark")) != 0);
    _entity.setBookmarkTime(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "bookmarkTime")));
    return _entity;
  }
}
