/*
 * Provides Room's plumbing for the database. createOpenHelper builds the SQLite helper, whose
 * delegate creates the six tables on first open, drops them on destructive migration and sets up
 * the invalidation tracker when a connection opens. The TABLES list is shared by table dropping,
 * table clearing and the invalidation tracker, so a new table must be added there as well as in
 * createAllTables. Each DAO getter builds its DAO lazily, once per database instance, and the DAOs
 * then run their SQL through this object.
 */
package com.selnenia.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.selnenia.db.dao.CategoryDao;
import com.selnenia.db.dao.CategoryDao_Impl;
import com.selnenia.db.dao.DocumentDao;
import com.selnenia.db.dao.DocumentDao_Impl;
import com.selnenia.db.dao.ErrorCodeDao;
import com.selnenia.db.dao.ErrorCodeDao_Impl;
import com.selnenia.db.dao.ProductDao;
import com.selnenia.db.dao.ProductDaoImpl;
import com.selnenia.db.dao.ServiceTagDao;
import com.selnenia.db.dao.ServiceTagDao_Impl;
import com.selnenia.db.dao.VideoDao;
import com.selnenia.db.dao.VideoDao_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * Hand-written in the form Room generates: schema version 1 with the six tables that the DAOs' SQL
 * names. Room.databaseBuilder finds this class by its name.
 */
public final class QrlDatabase_Impl extends QrlDatabase {
  /**
   * These names must match the CREATE TABLE statements; the invalidation tracker uses them to
   * decide which LiveData queries rerun after a write.
   */
  private static final String[] TABLES = {"product", "category", "document", "errorCode", "video", "servicetag"};

  /**
   * All six DAO fields are volatile to support the double-checked creation in their getters.
   */
  private volatile CategoryDao _categoryDao;

  private volatile ProductDao _productDao;

  private volatile DocumentDao _documentDao;

  private volatile VideoDao _videoDao;

  private volatile ErrorCodeDao _errorCodeDao;

  private volatile ServiceTagDao _serviceTagDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets the schema version to 1. The hash stored in room_master_table by
    // createAllTables must equal the identity hash passed as the first string after the delegate,
    // because RoomOpenHelper compares the two each time it opens the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `productId` INTEGER NOT NULL, `title` TEXT, `thumbnailUrl` TEXT, `bookmark` INTEGER NOT NULL, `bookmarkTime` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `productActive` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `documentCount` INTEGER NOT NULL, `videoCount` INTEGER NOT NULL, `type` TEXT, `updatedOn` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `title` TEXT, `thumbnailUrl` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `document` (`description` TEXT, `isActive` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `documentId` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `title` TEXT, `documentType` TEXT, `internalDocument` INTEGER NOT NULL, `publishDate` INTEGER, `documentPath` TEXT, `bookmark` INTEGER NOT NULL, `bookmarkTime` INTEGER NOT NULL, `thumbnail` TEXT, `type` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `errorCode` (`category` TEXT, `detailedDescription` TEXT, `errorCodeID` TEXT, `message` TEXT, `messageID` TEXT, `recommendedResponseAction` TEXT, `severity` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The video and servicetag DAOs store booleans in these INTEGER columns as 1 or 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoId` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `thumbnailURL` TEXT, `brightcoveVideoId` TEXT, `oldGuid` TEXT, `publishedDate` INTEGER, `isActive` INTEGER NOT NULL, `type` TEXT, `bookmark` INTEGER NOT NULL, `bookmarkTime` INTEGER NOT NULL)");
        // servicetag is the only table keyed by a text column instead of an autoincrement id, so
        // each of its rows is identified by its tag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `servicetag` (`serviceTag` TEXT NOT NULL, `productId` INTEGER NOT NULL, `bookmarkTime` INTEGER NOT NULL, `type` TEXT, `thumbNailUrl` TEXT, `bookmark` INTEGER NOT NULL, PRIMARY KEY(`serviceTag`))");
        // Creates Room's own bookkeeping table, then stores the identity hash that later opens
        // check.
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL(RoomMasterTable.createInsertQuery("a3c1e0f25b7d4c8e9f60718293a4b5c6"));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Room calls this for a destructive migration and then runs createAllTables to rebuild the
        // schema.
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        // mCallbacks holds the callbacks added on the database builder and is null when none were
        // added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open connection and prepares the invalidation tracker on it. Without this
        // step, the DAOs' LiveData queries would not be told about writes.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before a migration; the schema has no FTS tables,
        // so none are found.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Only version 1 exists and there are no migrations, so no older schema needs checking.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a3c1e0f25b7d4c8e9f60718293a4b5c6", "0b1c2d3e4f5a69788796a5b4c3d2e1f0");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty and the tracker watches only the
    // plain tables in TABLES.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All the deletes share one transaction, so on failure none of them take effect.
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint and VACUUM run only after the transaction ends, because SQLite refuses
      // VACUUM inside a transaction. If a caller's outer transaction is still open, VACUUM is
      // skipped.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint; the returned cursor is closed at once because
      // only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * All six getters follow the same pattern: a lock-free read once the DAO exists, otherwise
   * creation under this database's monitor, so each DAO is built at most once per database.
   */
  @Override
  public CategoryDao getCategoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public ProductDao getProductDao() {
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDaoImpl(this);
        }
        return _productDao;
      }
    }
  }

  @Override
  public DocumentDao getDocumentDao() {
    if (_documentDao != null) {
      return _documentDao;
    } else {
      synchronized(this) {
        if(_documentDao == null) {
          _documentDao = new DocumentDao_Impl(this);
        }
        return _documentDao;
      }
    }
  }

  @Override
  public VideoDao getVideoDao() {
    if (_videoDao != null) {
      return _videoDao;
    } else {
      synchronized(this) {
        if(_videoDao == null) {
          _videoDao = new VideoDao_Impl(this);
        }
        return _videoDao;
      }
    }
  }

  @Override
  public ErrorCodeDao getErrorCodeDao() {
    if (_errorCodeDao != null) {
      return _errorCodeDao;
    } else {
      synchronized(this) {
        if(_errorCodeDao == null) {
          _errorCodeDao = new ErrorCodeDao_Impl(this);
        }
        return _errorCodeDao;
      }
    }
  }

  @Override
  public ServiceTagDao getServiceTagDao() {
    if (_serviceTagDao != null) {
      return _serviceTagDao;
    } else {
      synchronized(this) {
        if(_serviceTagDao == null) {
          _serviceTagDao = new ServiceTagDao_Impl(this);
        }
        return _serviceTagDao;
      }
    }
  }
}
