package com.synerio.android.comm.repo.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.download.db.ApkDownloadParamDaoImpl;
import app.download.db.SelectionStore;

import j1.e_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  private volatile SelectionStore downloadParamDao;

  @Override
  protected k1.c_2 createOpenHelper(DatabaseConfiguration config) {
    // Schema version 1. Changing the schema without raising this version and adding a migration
    // makes the stored identity hash mismatch on open.
    final RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(k1.b_2 _db) {
        // The column list, types and NOT NULL flags must stay identical to onValidateSchema below,
        // or every open fails validation.
        _db.o("CREATE TABLE IF NOT EXISTS `apk_download_param` (`packageName` TEXT NOT NULL, `gameCode` TEXT NOT NULL, `appId` TEXT NOT NULL, `url` TEXT NOT NULL, `appName` TEXT NOT NULL, `appChannel` TEXT NOT NULL, `coverUrl` TEXT NOT NULL, `actionCode` INTEGER NOT NULL, `totalBytes` INTEGER NOT NULL, `downloadedBytes` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `downloadStatus` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `errorCode` INTEGER NOT NULL, `errorMsg` TEXT NOT NULL, PRIMARY KEY(`packageName`))");
        _db.o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This is the same identity hash passed to the helper below, so the two literals must
        // change together.
        _db.o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a83c5aded883442f9d9956521b73a843')");
      }

      @Override
      public void dropAllTables(k1.b_2 _db) {
        _db.o("DROP TABLE IF EXISTS `apk_download_param`");
        // g may be null, and each loop in this delegate then runs nothing.
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void onCreate(k1.b_2 _db) {
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void onOpen(k1.b_2 _db) {
        // a is assigned first, so it already holds this database when m and the c calls run.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.m(_db);
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.g.get(_i).c(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(k1.b_2 _db) {
        j1.c_2.a(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(k1.b_2 _db) {
        // One entry per column of the CREATE TABLE above, 15 in all. Only packageName has 1 in the
        // fourth argument, matching its PRIMARY KEY.
        final HashMap<String, e_2.a_2> _columnsApkDownloadParam = new HashMap<String, e_2.a_2>(15);
        _columnsApkDownloadParam.put("packageName", new e_2.a_2("packageName", "TEXT", true, 1, null, 1));
        _columnsApkDownloadParam.put("gameCode", new e_2.a_2("gameCode", "TEXT", true, 0, null, 1));
        _columnsApkDownloadParam.put("appId", new e_2.a_2("appId", "TEXT", true, 0, null, 1));
        _columnsApkDownloadParam.put("url", new e_2.a_2("url", "TEXT", true, 0, null, 1));
        _columnsApkDownloadParam.put("appName", new e_2.a_2("appName", "TEXT", true, 0, null, 1));
        _columnsApkDownloadParam.put("appChannel", new e_2.a_2("appChannel", "TEXT", true, 0, null, 1));
        _columnsApkDownloadParam.put("coverUrl", new e_2.a_2("coverUrl", "TEXT", true, 0, null, 1));
        _columnsApkDownloadParam.put("actionCode", new e_2.a_2("actionCode", "INTEGER", true, 0, null, 1));
        _columnsApkDownloadParam.put("totalBytes", new e_2.a_2("totalBytes", "INTEGER", true, 0, null, 1));
        _columnsApkDownloadParam.put("downloadedBytes", new e_2.a_2("downloadedBytes", "INTEGER", true, 0, null, 1));
        _columnsApkDownloadParam.put("progress", new e_2.a_2("progress", "INTEGER", true, 0, null, 1));
        _columnsApkDownloadParam.put("downloadStatus", new e_2.a_2("downloadStatus", "INTEGER", true, 0, null, 1));
        _columnsApkDownloadParam.put("startTime", new e_2.a_2("startTime", "INTEGER", true, 0, null, 1));
        _columnsApkDownloadParam.put("errorCode", new e_2.a_2("errorCode", "INTEGER", true, 0, null, 1));
        _columnsApkDownloadParam.put("errorMsg", new e_2.a_2("errorMsg", "TEXT", true, 0, null, 1));
        // No foreign keys or indices are expected, so the table must have none for equals to pass.
        final HashSet<e_2.b_2> _foreignKeysApkDownloadParam = new HashSet<e_2.b_2>(0);
        final HashSet<e_2.d_2> _indicesApkDownloadParam = new HashSet<e_2.d_2>(0);
        final e_2 _infoApkDownloadParam = new e_2("apk_download_param", _columnsApkDownloadParam, _foreignKeysApkDownloadParam, _indicesApkDownloadParam);
        final e_2 _existingApkDownloadParam = e_2.a(_db, "apk_download_param");
        // A mismatch returns false with both table shapes in the message rather than throwing
        // here.
        if (! _infoApkDownloadParam.equals(_existingApkDownloadParam)) {
          return new RoomOpenHelper.ValidationResult(false, "apk_download_param(com.synerio.android.comm.repo.db.entity.ApkDownloadParam).\n"
                  + " Expected:\n" + _infoApkDownloadParam + "\n"
                  + " Found:\n" + _existingApkDownloadParam);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(k1.b_2 db) {
      }
    }, "a83c5aded883442f9d9956521b73a843", "d19460042036c15114185d59844373dc");
    final k1.c_2.b_2 _sqliteConfig = k1.c_2.b_2.a(config.b).c(config.c).b(openHelper).a();
    final k1.c_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only apk_download_param is tracked. A new table must be listed here to get change
    // notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "apk_download_param");
  }

  @Override
  public SelectionStore getAppDao() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built DAO, and
    // the lock ensures only one instance is created.
    if (downloadParamDao != null) {
      return downloadParamDao;
    } else {
      synchronized(this) {
        if(downloadParamDao == null) {
          downloadParamDao = new ApkDownloadParamDaoImpl(this);
        }
        return downloadParamDao;
      }
    }
  }
}
