/*
 * Room drives the callbacks of the delegate in createOpenHelper: createAllTables then onCreate for
 * a new file; onPreMigrate, the migrations, onValidateSchema and onPostMigrate for an older one;
 * onOpen on every open. The identity hash written into room_master_table and the one passed to
 * RoomOpenHelper are the same string, and Room compares them on open. createInvalidationTracker
 * lists the five tables observers may watch, clearAllTables empties them, and each DAO getter
 * builds its DAO on first use and returns that instance afterwards.
 */
package com.zentelix.android.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zentelix.android.data.db.dao.ProductCollectDao;
import com.zentelix.android.data.db.dao.ProductCollectDao_Impl;
import com.zentelix.android.data.db.dao.ProductFootprintDao;
import com.zentelix.android.data.db.dao.ProductFootprintDao_Impl;
import com.zentelix.android.data.db.dao.ProductReadNoteDao;
import com.zentelix.android.data.db.dao.ProductReadNoteDao_Impl;
import com.zentelix.android.data.db.dao.SearchHistoryDao;
import com.zentelix.android.data.db.dao.SearchHistoryDao_Impl;
import com.zentelix.android.data.db.dao.SearchProductHistoryDao;
import com.zentelix.android.data.db.dao.SearchProductHistoryDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for schema version 3. Room.databaseBuilder finds this class by the name
 * AppDatabase_Impl. The open helper creates the five tables for a new file; an older file is
 * brought up through the migrations of DbUpdate and then checked against the same table layout.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile lets the unlocked first check in each getter see a DAO only once its construction is
  // complete; the five fields stay null until their getter is first called.
  private volatile ProductCollectDao _productCollectDao;

  private volatile ProductFootprintDao _productFootprintDao;

  private volatile SearchHistoryDao _searchHistoryDao;

  private volatile SearchProductHistoryDao _searchProductHistoryDao;

  private volatile ProductReadNoteDao _productReadNoteDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 3 is the schema version RoomOpenHelper compares with the file's version to decide between
    // creating the tables and running migrations.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The statements for search_history, tb_product_read_note and tb_search_product_history
        // are the ones DbUpdate runs, so a created file and a migrated file end up alike.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product_collect` (`id` TEXT NOT NULL, `collect_type` TEXT NOT NULL, `collect_date` INTEGER NOT NULL, `collect_data` TEXT NOT NULL, `collect_push` INTEGER NOT NULL, `notify_price` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product_footprint` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `date` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT makes SQLite assign ids that only grow, never reusing the id of a deleted
        // search row; the other four tables take their TEXT id from the caller.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `update_date` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_search_product_history` (`id` TEXT NOT NULL, `content` TEXT NOT NULL, `update_date` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_product_read_note` (`id` TEXT NOT NULL, `update_date` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Room's own bookkeeping table; it is not listed in dropAllTables, clearAllTables or the
        // invalidation tracker, so it survives all three.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE at a fixed id keeps a single row, and the hash here must stay
        // identical to the string passed to RoomOpenHelper at the end of the delegate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4df1b4c08967930ed1ec8d97881e2edc')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when Room discards data instead of migrating, after which it runs createAllTables
        // again; the drop order is free because no table references another.
        _db.execSQL("DROP TABLE IF EXISTS `product_collect`");
        _db.execSQL("DROP TABLE IF EXISTS `product_footprint`");
        _db.execSQL("DROP TABLE IF EXISTS `search_history`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_search_product_history`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_product_read_note`");
        // mCallbacks holds the builder's RoomDatabase.Callback list and may be null, in which case
        // no callback is told.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Each callback learns that the tables were dropped and their earlier rows are gone.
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
        // The open database is kept and the invalidation tracker set up before any callback runs.
        mDatabase = _db;
        // Prepares the tracker's bookkeeping on this connection so table changes can be reported
        // to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks run in list order, after the tracker is ready.
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before migration SQL runs; this schema has no FTS
        // table, so it creates none of its own.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table read back from the file must equal the layout of its entity: same columns,
        // types, NOT NULL flags and primary key, or the open fails with the difference.
        final HashMap<String, TableInfo.Column> _columnsProductCollect = new HashMap<String, TableInfo.Column>(6);
        // Arguments are name, declared type, NOT NULL, position in the primary key and default
        // value: id is 1, the sole key column, and every other column is 0, outside the key.
        _columnsProductCollect.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductCollect.put("collect_type", new TableInfo.Column("collect_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductCollect.put("collect_date", new TableInfo.Column("collect_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductCollect.put("collect_data", new TableInfo.Column("collect_data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductCollect.put("collect_push", new TableInfo.Column("collect_push", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductCollect.put("notify_price", new TableInfo.Column("notify_price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets: none of the five tables expects foreign keys or indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductCollect = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductCollect = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductCollect = new TableInfo("product_collect", _columnsProductCollect, _foreignKeysProductCollect, _indicesProductCollect);
        // Reads the table's actual columns, keys and indices from the open file; a missing table
        // reads back with no columns and so fails the comparison.
        final TableInfo _existingProductCollect = TableInfo.read(_db, "product_collect");
        if (! _infoProductCollect.equals(_existingProductCollect)) {
          // Validation stops at the first table that differs, so a later mismatch shows only after
          // this one is corrected.
          return new RoomOpenHelper.ValidationResult(false, "product_collect(com.zentelix.android.data.db.entry.ProductCollect).\n"
                  + " Expected:\n" + _infoProductCollect + "\n"
                  + " Found:\n" + _existingProductCollect);
        }
        // Each map's initial capacity equals its table's column count: 6, 4, 3, 3 and 2 for the
        // five tables.
        final HashMap<String, TableInfo.Column> _columnsProductFootprint = new HashMap<String, TableInfo.Column>(4);
        _columnsProductFootprint.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductFootprint.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductFootprint.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductFootprint.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductFootprint = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductFootprint = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductFootprint = new TableInfo("product_footprint", _columnsProductFootprint, _foreignKeysProductFootprint, _indicesProductFootprint);
        final TableInfo _existingProductFootprint = TableInfo.read(_db, "product_footprint");
        if (! _infoProductFootprint.equals(_existingProductFootprint)) {
          return new RoomOpenHelper.ValidationResult(false, "product_footprint(com.zentelix.android.data.db.entry.ProductFootprint).\n"
                  + " Expected:\n" + _infoProductFootprint + "\n"
                  + " Found:\n" + _existingProductFootprint);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(3);
        // Unlike the other tables, search_history's key is INTEGER, matching the AUTOINCREMENT
        // column created above.
        _columnsSearchHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(_db, "search_history");
        if (! _infoSearchHistory.equals(_existingSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "search_history(com.zentelix.android.data.db.entry.SearchHistory).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchProductHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsSearchProductHistory.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchProductHistory.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchProductHistory.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchProductHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchProductHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchProductHistory = new TableInfo("tb_search_product_history", _columnsSearchProductHistory, _foreignKeysSearchProductHistory, _indicesSearchProductHistory);
        final TableInfo _existingSearchProductHistory = TableInfo.read(_db, "tb_search_product_history");
        if (! _infoSearchProductHistory.equals(_existingSearchProductHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_search_product_history(com.zentelix.android.data.db.entry.SearchProductHistory).\n"
                  + " Expected:\n" + _infoSearchProductHistory + "\n"
                  + " Found:\n" + _existingSearchProductHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsProductReadNote = new HashMap<String, TableInfo.Column>(2);
        _columnsProductReadNote.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductReadNote.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductReadNote = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductReadNote = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductReadNote = new TableInfo("tb_product_read_note", _columnsProductReadNote, _foreignKeysProductReadNote, _indicesProductReadNote);
        final TableInfo _existingProductReadNote = TableInfo.read(_db, "tb_product_read_note");
        if (! _infoProductReadNote.equals(_existingProductReadNote)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_product_read_note(com.zentelix.android.data.db.entry.ProductReadNote).\n"
                  + " Expected:\n" + _infoProductReadNote + "\n"
                  + " Found:\n" + _existingProductReadNote);
        }
        // Reached only when all five tables match; the message is null because nothing differs.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4df1b4c08967930ed1ec8d97881e2edc");
    // The file name is the one given to the builder; a null name, as Room's in-memory builder
    // leaves it, opens an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory is the builder's, so the SQLite implementation can be swapped without changing
    // this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so both maps are empty; only the five named tables can be
    // observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "product_collect","product_footprint","search_history","tb_search_product_history","tb_product_read_note");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // Opening the writable database may itself create or migrate the file before the deletes run.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction makes the five deletes all-or-nothing: if one fails, endTransaction rolls
      // back the others.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `product_collect`");
      _db.execSQL("DELETE FROM `product_footprint`");
      _db.execSQL("DELETE FROM `search_history`");
      _db.execSQL("DELETE FROM `tb_search_product_history`");
      _db.execSQL("DELETE FROM `tb_product_read_note`");
      // Reached only when all five deletes succeed; without it endTransaction would roll them
      // back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Even after a failure, the write-ahead log is checkpointed and, when no outer transaction
      // is still open, VACUUM shrinks the file; SQLite refuses VACUUM inside a transaction, hence
      // the check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // The DAOs build their own Converters instance, so none has to be supplied to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ProductCollectDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ProductFootprintDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SearchHistoryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SearchProductHistoryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ProductReadNoteDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations exist, so upgrades rely only on the migrations
    // given to the builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public ProductCollectDao productCollectDao() {
    // Double-checked creation: the fast path avoids locking once the DAO exists, and the second
    // check under the lock stops two racing threads from each building one. The four getters below
    // follow the same pattern on their own fields.
    if (_productCollectDao != null) {
      return _productCollectDao;
    } else {
      synchronized(this) {
        if(_productCollectDao == null) {
          _productCollectDao = new ProductCollectDao_Impl(this);
        }
        // Returned inside the lock, so a thread that had to wait gets the instance the first
        // thread built.
        return _productCollectDao;
      }
    }
  }

  @Override
  public ProductFootprintDao productFootprintDao() {
    if (_productFootprintDao != null) {
      return _productFootprintDao;
    } else {
      synchronized(this) {
        if(_productFootprintDao == null) {
          _productFootprintDao = new ProductFootprintDao_Impl(this);
        }
        return _productFootprintDao;
      }
    }
  }

  @Override
  public SearchHistoryDao searchHistoryDao() {
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDao_Impl(this);
        }
        return _searchHistoryDao;
      }
    }
  }

  @Override
  public SearchProductHistoryDao searchProductHistoryDao() {
    if (_searchProductHistoryDao != null) {
      return _searchProductHistoryDao;
    } else {
      synchronized(this) {
        if(_searchProductHistoryDao == null) {
          _searchProductHistoryDao = new SearchProductHistoryDao_Impl(this);
        }
        return _searchProductHistoryDao;
      }
    }
  }

  @Override
  public ProductReadNoteDao productReadNoteDao() {
    if (_productReadNoteDao != null) {
      return _productReadNoteDao;
    } else {
      synchronized(this) {
        if(_productReadNoteDao == null) {
          _productReadNoteDao = new ProductReadNoteDao_Impl(this);
        }
        return _productReadNoteDao;
      }
    }
  }
}
