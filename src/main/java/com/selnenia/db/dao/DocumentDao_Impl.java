/*
 * Persists Document rows in the SQLite `document` table and serves them back through a
 * RoomDatabase. insert() writes a list in one transaction using the kept INSERT OR ABORT adapter,
 * and updateBookmark() reuses one shared compiled UPDATE statement. Three queries return LiveData
 * built on the invalidation tracker. Each holds a pooled RoomSQLiteQuery, re-runs its Callable
 * whenever `document` changes, and maps every column by name into a new Document, turning 0/1
 * integers into booleans and longs into dates through DateConverter. countByProductId() instead
 * queries once, synchronously, on the caller's thread.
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

import com.selnenia.db.model.DateConverter;
import com.selnenia.db.model.Document;
import com.selnenia.db.model.Setting;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for the `document` table; Document fields map to columns of the same name.
 */
@SuppressWarnings("unchecked")
public final class DocumentDao_Impl implements DocumentDao {
  /**
   * Source of transactions, cursors and the invalidation tracker for every method here.
   */
  private final RoomDatabase __db;

  /**
   * Kept INSERT OR ABORT adapter used by insert(); a nonzero id that already exists makes the
   * insert fail.
   */
  private final EntityInsertionAdapter<Document> __insertionAdapterOfDocument_1;

  /**
   * Compiled once and handed out by acquire(). updateBookmark() must release it after each use so
   * that later calls reuse it instead of compiling a new one.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookmark;

  public DocumentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Created but not retained
    new EntityInsertionAdapter<Document>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `document` (`description`,`isActive`,`id`,`documentId`,`productId`,`title`,`documentType`,`internalDocument`,`publishDate`,`documentPath`,`bookmark`,`bookmarkTime`,`thumbnail`,`type`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Document value) {
        if (value.getDescription() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDescription());
        }
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // Slot 3 is `id` under nullif(?, 0): an id of 0 lets SQLite choose the id.
        stmt.bindLong(3, value.getId());
        stmt.bindLong(4, value.getDocumentId());
        stmt.bindLong(5, value.getProductId());
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        if (value.getDocumentType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDocumentType());
        }
        final int _tmp_1;
        _tmp_1 = value.isInternalDocument() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final Long _tmp_2 = DateConverter.toLong(value.getPublishDate());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        if (value.getDocumentPath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDocumentPath());
        }
        final int _tmp_3;
        _tmp_3 = value.isBookmark() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        stmt.bindLong(12, value.getBookmarkTime());
        if (value.getThumbnail() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getThumbnail());
        }
        if (value.getType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getType());
        }
      }
    };
    this.__insertionAdapterOfDocument_1 = new EntityInsertionAdapter<Document>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `document` (`description`,`isActive`,`id`,`documentId`,`productId`,`title`,`documentType`,`internalDocument`,`publishDate`,`documentPath`,`bookmark`,`bookmarkTime`,`thumbnail`,`type`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Document value) {
        // Nullable strings go through bindNull when null, so the column holds SQL NULL and the
        // readers below turn it back into null.
        if (value.getDescription() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDescription());
        }
        // Booleans are stored as 1 or 0. The readers treat any nonzero value as true, and
        // getBookmarked() matches only bookmark = 1.
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // Same slot order as the column list in createQuery(); reordering either one alone shifts values
        // into the wrong columns.
        stmt.bindLong(3, value.getId());
        stmt.bindLong(4, value.getDocumentId());
        // productId is the value that getByProductId() and countByProductId() later filter on.
        stmt.bindLong(5, value.getProductId());
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        if (value.getDocumentType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDocumentType());
        }
        final int _tmp_1;
        _tmp_1 = value.isInternalDocument() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        // A publish date becomes a Long through DateConverter. A null result binds NULL, which the
        // readers pass back to DateConverter.toDate as null.
        final Long _tmp_2 = DateConverter.toLong(value.getPublishDate());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        if (value.getDocumentPath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDocumentPath());
        }
        final int _tmp_3;
        _tmp_3 = value.isBookmark() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        // bookmarkTime binds as a plain long with no null branch, matching the getLong used when
        // it is read.
        stmt.bindLong(12, value.getBookmarkTime());
        if (value.getThumbnail() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getThumbnail());
        }
        if (value.getType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getType());
        }
      }
    };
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
    this.__preparedStmtOfUpdateBookmark = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Filters on documentId, not on the row `id`.
        final String _query = "UPDATE document SET bookmark = ? ,bookmarkTime =? where documentId =?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<Document> document) {
    // Blocking call; it asserts that it is not running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list. Under ABORT, a duplicate id anywhere in the list
    // throws, setTransactionSuccessful is skipped, and endTransaction rolls back every row written
    // before it. Either all documents are stored or none are.
    __db.beginTransaction();
    try {
      // The adapter binds and executes the compiled insert once per Document, in list order; an
      // empty list writes nothing and commits an empty transaction.
      __insertionAdapterOfDocument_1.insert(document);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }


  @Override
  public void updateBookmark(final long id, final boolean bookmark, final long time) {
    __db.assertNotSuspendingTransaction();
    // acquire() returns the shared compiled statement, or a fresh one if another caller currently
    // holds it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookmark.acquire();
    // Arguments are bound in placeholder order: 1 is bookmark as 1 or 0, 2 is time, and 3 is id,
    // which is matched against documentId. For example, updateBookmark(42, true, t) sets bookmark
    // = 1 and bookmarkTime = t on every row whose documentId is 42.
    int _argIndex = 1;
    final int _tmp = bookmark ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, time);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The affected-row count returned here is discarded, so a documentId with no rows changes
      // nothing and does not fail.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, after the transaction ends and even when the update throws, so the
      // shared statement is never left locked.
      __preparedStmtOfUpdateBookmark.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Document>> getByProductId(final long productId) {
    // Exact match on productId; a product with no documents yields an empty list.
    final String _sql = "SELECT * FROM document where productId = ?";
    // Pooled query with room for one argument; it stays bound to productId for as long as the
    // LiveData lives.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productId);
    // Re-runs the Callable on a background thread whenever `document` is written, including by
    // insert() and updateBookmark() here, and posts the new list to observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"document"}, false, new Callable<List<Document>>() {
      @Override
      public List<Document> call() throws Exception {
        // The cursor is neither copied nor cancellable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is resolved by name, so the mapping does not depend on the table's
          // column order; a renamed or missing column throws.
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "documentType");
          final int _cursorIndexOfInternalDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "internalDocument");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
          final int _cursorIndexOfDocumentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPath");
          final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
          final int _cursorIndexOfBookmarkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkTime");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // Sized to the row count; no matching rows gives an empty list.
          final List<Document> _result = new ArrayList<Document>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Document _item;
            _item = new Document();
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            final boolean _tmpIsActive;
            final int _tmp;
            // Any nonzero integer reads as true, so a stored 2 would still map to an active
            // Document.
            _tmp = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp != 0;
            _item.setActive(_tmpIsActive);
            // `id` is read as int into id, so values beyond the int range are truncated.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            // documentId and productId are read as longs and keep their full 64-bit range.
            _item.setDocumentId(_cursor.getLong(_cursorIndexOfDocumentId));
            _item.setProductId(_cursor.getLong(_cursorIndexOfProductId));
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpDocumentType;
            if (_cursor.isNull(_cursorIndexOfDocumentType)) {
              _tmpDocumentType = null;
            } else {
              _tmpDocumentType = _cursor.getString(_cursorIndexOfDocumentType);
            }
            _item.setDocumentType(_tmpDocumentType);
            final boolean _tmpInternalDocument;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfInternalDocument);
            _tmpInternalDocument = _tmp_1 != 0;
            _item.setInternalDocument(_tmpInternalDocument);
            final Long _tmp_2;
            // A NULL publishDate is passed to DateConverter.toDate as null rather than read with
            // getLong, which returns 0 for NULL.
            if (_cursor.isNull(_cursorIndexOfPublishDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfPublishDate);
            }
            _item.setPublishDate(DateConverter.toDate(_tmp_2));
            final String _tmpDocumentPath;
            if (_cursor.isNull(_cursorIndexOfDocumentPath)) {
              _tmpDocumentPath = null;
            } else {
              _tmpDocumentPath = _cursor.getString(_cursorIndexOfDocumentPath);
            }
            _item.setDocumentPath(_tmpDocumentPath);
            final boolean _tmpBookmark;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfBookmark);
            _tmpBookmark = _tmp_3 != 0;
            _item.setBookmark(_tmpBookmark);
            // bookmarkTime has no NULL check, so a NULL stored there reads as 0.
            _item.setBookmarkTime(_cursor.getLong(_cursorIndexOfBookmarkTime));
            final String _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            }
            _item.setThumbnail(_tmpThumbnail);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a mapping failure does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Hands the query back to Room's pool only when the Callable is garbage collected, because
        // every re-run reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Document>> searchByTitle(final String title) {
    // Substring match: '%' || ? || '%' turns "man" into '%man%', which matches any title
    // containing it. SQLite LIKE ignores ASCII case, and % or _ inside the argument act as
    // wildcards. An empty string matches every non-NULL title.
    final String _sql = "SELECT * FROM document WHERE document.title LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null title binds NULL, which makes the whole pattern NULL, so LIKE is never true and the
    // list is always empty.
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    // Observes `document` like getByProductId() does, so edits to titles re-filter the results.
    return __db.getInvalidationTracker().createLiveData(new String[]{"document"}, false, new Callable<List<Document>>() {
      @Override
      public List<Document> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "documentType");
          final int _cursorIndexOfInternalDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "internalDocument");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
          final int _cursorIndexOfDocumentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPath");
          final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
          final int _cursorIndexOfBookmarkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkTime");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // The row mapping below is the same field-by-field copy as in the other two readers; a
          // column change must be made in all three and in bind().
          final List<Document> _result = new ArrayList<Document>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Document _item;
            _item = new Document();
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            final boolean _tmpIsActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp != 0;
            _item.setActive(_tmpIsActive);
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setDocumentId(_cursor.getLong(_cursorIndexOfDocumentId));
            _item.setProductId(_cursor.getLong(_cursorIndexOfProductId));
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpDocumentType;
            if (_cursor.isNull(_cursorIndexOfDocumentType)) {
              _tmpDocumentType = null;
            } else {
              _tmpDocumentType = _cursor.getString(_cursorIndexOfDocumentType);
            }
            _item.setDocumentType(_tmpDocumentType);
            final boolean _tmpInternalDocument;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfInternalDocument);
            _tmpInternalDocument = _tmp_1 != 0;
            _item.setInternalDocument(_tmpInternalDocument);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPublishDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfPublishDate);
            }
            _item.setPublishDate(DateConverter.toDate(_tmp_2));
            final String _tmpDocumentPath;
            if (_cursor.isNull(_cursorIndexOfDocumentPath)) {
              _tmpDocumentPath = null;
            } else {
              _tmpDocumentPath = _cursor.getString(_cursorIndexOfDocumentPath);
            }
            _item.setDocumentPath(_tmpDocumentPath);
            final boolean _tmpBookmark;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfBookmark);
            _tmpBookmark = _tmp_3 != 0;
            _item.setBookmark(_tmpBookmark);
            _item.setBookmarkTime(_cursor.getLong(_cursorIndexOfBookmarkTime));
            final String _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            }
            _item.setThumbnail(_tmpThumbnail);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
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
  public LiveData<List<Document>> getBookmarked() {
    // Only rows whose bookmark is exactly 1. bind() writes 1 or 0 and updateBookmark() writes 1
    // for true, so every row bookmarked through this class matches.
    final String _sql = "SELECT * from  document where document.bookmark =1";
    // No bind arguments, so the pooled query holds only the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Calling updateBookmark() writes `document`, which makes this LiveData re-run and add or drop
    // that row.
    return __db.getInvalidationTracker().createLiveData(new String[]{"document"}, false, new Callable<List<Document>>() {
      @Override
      public List<Document> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "documentType");
          final int _cursorIndexOfInternalDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "internalDocument");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
          final int _cursorIndexOfDocumentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPath");
          final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
          final int _cursorIndexOfBookmarkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkTime");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<Document> _result = new ArrayList<Document>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Document _item;
            _item = new Document();
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            final boolean _tmpIsActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp != 0;
            _item.setActive(_tmpIsActive);
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setDocumentId(_cursor.getLong(_cursorIndexOfDocumentId));
            _item.setProductId(_cursor.getLong(_cursorIndexOfProductId));
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpDocumentType;
            if (_cursor.isNull(_cursorIndexOfDocumentType)) {
              _tmpDocumentType = null;
            } else {
              _tmpDocumentType = _cursor.getString(_cursorIndexOfDocumentType);
            }
            _item.setDocumentType(_tmpDocumentType);
            final boolean _tmpInternalDocument;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfInternalDocument);
            _tmpInternalDocument = _tmp_1 != 0;
            _item.setInternalDocument(_tmpInternalDocument);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPublishDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfPublishDate);
            }
            _item.setPublishDate(DateConverter.toDate(_tmp_2));
            final String _tmpDocumentPath;
            if (_cursor.isNull(_cursorIndexOfDocumentPath)) {
              _tmpDocumentPath = null;
            } else {
              _tmpDocumentPath = _cursor.getString(_cursorIndexOfDocumentPath);
            }
            _item.setDocumentPath(_tmpDocumentPath);
            final boolean _tmpBookmark;
            final int _tmp_3;
            // bookmark is read back as well, so every Document returned here reports it as true.
            _tmp_3 = _cursor.getInt(_cursorIndexOfBookmark);
            _tmpBookmark = _tmp_3 != 0;
            _item.setBookmark(_tmpBookmark);
            _item.setBookmarkTime(_cursor.getLong(_cursorIndexOfBookmarkTime));
            final String _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            }
            _item.setThumbnail(_tmpThumbnail);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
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
  public long countByProductId(final long productId) {
    // COUNT(*) always yields exactly one row, with 0 when no document has that productId.
    final String _sql = "SELECT COUNT (*) FROM document where productId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productId);
    // Runs synchronously on the caller's thread rather than through LiveData, so it is guarded
    // against use inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // The else branch only covers an empty cursor; with COUNT(*) the first row is always
      // present.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closes the cursor and releases the pooled query at once, since nothing else holds the
      // query after this call returns.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No converter instances are required; DateConverter is called through static methods.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
