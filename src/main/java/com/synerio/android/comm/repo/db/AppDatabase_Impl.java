/*
 * Room database implementation holding one table, apk_download_param, keyed by packageName.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops, validates and opens the
 * schema at version 1, forwarding lifecycle events to any registered callbacks. The delegate is
 * wrapped in a helper made by the configured SQLite factory. createInvalidationTracker watches
 * that one table, and clearAllTables deletes its rows inside a transaction. getAppDao creates the
 * DAO on first use and returns that same instance afterwards.
 */
package com.synerio.android.comm.repo.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.download.db.ApkDownloadParamDaoImpl;
import app.download.db.SelectionStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile lets the unlocked null check in getAppDao see a DAO that another thread has already
   * assigned.
   */
  private volatile SelectionStore downloadParamDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 is the schema version; the first string after the delegate is the same hash that
    // createAllTables writes into room_master_table.
    final RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL and packageName is the primary key, so the table holds at most
        // one row per package name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apk_download_param` (`packageName` TEXT NOT NULL, `gameCode` TEXT NOT NULL, `appId` TEXT NOT NULL, `url` TEXT NOT NULL, `appName` TEXT NOT NULL, `appChannel` TEXT NOT NULL, `coverUrl` TEXT NOT NULL, `actionCode` INTEGER NOT NULL, `totalBytes` INTEGER NOT NULL, `downloadedBytes` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `downloadStatus` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `errorCode` INTEGER NOT NULL, `errorMsg` TEXT NOT NULL, PRIMARY KEY(`packageName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps room_master_table at a single row even if this
        // runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a83c5aded883442f9d9956521b73a843')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the data table is dropped; room_master_table stays in place.
        _db.execSQL("DROP TABLE IF EXISTS `apk_download_param`");
        // mCallbacks may be null, and each loop in this delegate then runs nothing.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            // Callbacks are told of the destructive migration after the drop, in list order.
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned first, so it already holds this database when the tracker and the onOpen calls run.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before migration steps; this schema has no FTS tables, as the empty shadow-table
        // map in createInvalidationTracker also shows.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // In each Column, true means NOT NULL, the fourth argument is the primary-key position (1
        // only for packageName, 0 for the rest) and null is the default value.
        final HashMap<String, TableInfo.Column> _columnsApkDownloadParam = new HashMap<String, TableInfo.Column>(15);
        _columnsApkDownloadParam.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, 1));
        _columnsApkDownloadParam.put("gameCode", new TableInfo.Column("gameCode", "TEXT", true, 0, null, 1));
        _columnsApkDownloadParam.put("appId", new TableInfo.Column("appId", "TEXT", true, 0, null, 1));
        _columnsApkDownloadParam.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsApkDownloadParam.put("appName", new TableInfo.Column("appName", "TEXT", true, 0, null, 1));
        _columnsApkDownloadParam.put("appChannel", new TableInfo.Column("appChannel", "TEXT", true, 0, null, 1));
        _columnsApkDownloadParam.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", true, 0, null, 1));
        _columnsApkDownloadParam.put("actionCode", new TableInfo.Column("actionCode", "INTEGER", true, 0, null, 1));
        _columnsApkDownloadParam.put("totalBytes", new TableInfo.Column("totalBytes", "INTEGER", true, 0, null, 1));
        _columnsApkDownloadParam.put("downloadedBytes", new TableInfo.Column("downloadedBytes", "INTEGER", true, 0, null, 1));
        _columnsApkDownloadParam.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
        _columnsApkDownloadParam.put("downloadStatus", new TableInfo.Column("downloadStatus", "INTEGER", true, 0, null, 1));
        _columnsApkDownloadParam.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, 1));
        _columnsApkDownloadParam.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", true, 0, null, 1));
        _columnsApkDownloadParam.put("errorMsg", new TableInfo.Column("errorMsg", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApkDownloadParam = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApkDownloadParam = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApkDownloadParam = new TableInfo("apk_download_param", _columnsApkDownloadParam, _foreignKeysApkDownloadParam, _indicesApkDownloadParam);
        // Reads the live schema from the open database; any difference in columns, their types,
        // nullability or key positions, foreign keys or indices makes equals return false.
        final TableInfo _existingApkDownloadParam = TableInfo.read(_db, "apk_download_param");
        if (! _infoApkDownloadParam.equals(_existingApkDownloadParam)) {
          // The failure message lists the expected and found table descriptions one after the
          // other, so the mismatch can be read directly from it.
          return new RoomOpenHelper.ValidationResult(false, "apk_download_param(com.synerio.android.comm.repo.db.entity.ApkDownloadParam).\n"
                  + " Expected:\n" + _infoApkDownloadParam + "\n"
                  + " Found:\n" + _existingApkDownloadParam);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }
    }, "a83c5aded883442f9d9956521b73a843", "d19460042036c15114185d59844373dc");
    // The helper takes the context and database name from config and uses the RoomOpenHelper as
    // its callback, so the delegate methods above run on create, open and migration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelper).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so both maps are empty and apk_download_param is
    // the only tracked table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "apk_download_param");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the delete below does database work.
    super.assertNotMainThread();
    try {
      super.beginTransaction();
      // Deletes rows only; the table itself and room_master_table remain.
      super.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `apk_download_param`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even if the delete throws; in that case setTransactionSuccessful was never reached
      // and the delete is rolled back.
      super.endTransaction();
    }
  }

  @Override
  public SelectionStore getAppDao() {
    // Once the DAO exists, it is returned without taking the lock.
    if (downloadParamDao != null) {
      return downloadParamDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock, so two threads that both passed the first check still create
        // only one DAO.
        if(downloadParamDao == null) {
          downloadParamDao = new ApkDownloadParamDaoImpl(this);
        }
        return downloadParamDao;
      }
    }
  }
}
