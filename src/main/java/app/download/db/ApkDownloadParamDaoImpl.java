package app.download.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.c_2;
import androidx.room.l_2;

import java.util.ArrayList;
import java.util.List;

import app.dbutil.CursorUtils;
import app.dbutil.QueryUtils;
import app.download.DownloadParam;
import app.sqlite.SqlStatement;

public final class ApkDownloadParamDaoImpl implements SelectionStore {
  private final RoomDatabase __db;

  private final c_2<DownloadParam> __insertionAdapterOfDownloadParam;

  private final androidx.room.b_2<DownloadParam> __deletionAdapterOfDownloadParam;

  public ApkDownloadParamDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadParam = new c_2<DownloadParam>(__db) {
      @Override
      public String d() {
        // INSERT OR REPLACE: a row that clashes with an existing row on a unique key replaces it
        // instead of failing. The column order fixes placeholders 1 to 15, and the bindings below
        // use the same numbers, so a column change must update both.
        return "INSERT OR REPLACE INTO `apk_download_param` (`packageName`,`gameCode`,`appId`,`url`,`appName`,`appChannel`,`coverUrl`,`actionCode`,`totalBytes`,`downloadedBytes`,`progress`,`downloadStatus`,`startTime`,`errorCode`,`errorMsg`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(SqlStatement statement, DownloadParam value) {
        // Nullable text fields are bound as NULL rather than as an empty string.
        if (value.getPackageName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getPackageName());
        }
        if (value.getGameCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getGameCode());
        }
        if (value.getAppId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getAppId());
        }
        if (value.getUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getUrl());
        }
        if (value.getAppName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getAppName());
        }
        if (value.getAppChannel() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getAppChannel());
        }
        if (value.getCoverUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getCoverUrl());
        }
        // Numeric fields are always bound and never NULL; int values are widened to long.
        statement.bindLong(8, value.getActionCode());
        statement.bindLong(9, value.getTotalBytes());
        statement.bindLong(10, value.getDownloadedBytes());
        statement.bindLong(11, value.getProgress());
        statement.bindLong(12, value.getDownloadStatus());
        statement.bindLong(13, value.getStartTime());
        statement.bindLong(14, value.getErrorCode());
        if (value.getErrorMsg() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getErrorMsg());
        }
      }
    };
    this.__deletionAdapterOfDownloadParam = new androidx.room.b_2<DownloadParam>(__db) {
      @Override
      public String d() {
        // Rows match on packageName alone. A null package name binds NULL, and `= NULL` matches no
        // row in SQL, so nothing is deleted.
        return "DELETE FROM `apk_download_param` WHERE `packageName` = ?";
      }

      @Override
      public void g(SqlStatement statement, DownloadParam value) {
        if (value.getPackageName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getPackageName());
        }
      }
    };
  }

  @Override
  public void select(DownloadParam param) {
    __db.b();
    __db.c();
    // g() sits in finally, so it runs whether or not the write or r() throws, and each c() is
    // paired with g().
    try {
      __deletionAdapterOfDownloadParam.h(param);
      __db.r();
    } finally {
      __db.g();
    }
  }

  @Override
  public void deselect(DownloadParam param) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfDownloadParam.h(param);
      __db.r();
    } finally {
      __db.g();
    }
  }

  @Override
  public List<DownloadParam> getSelected() {
    // Newest start time first.
    final String _sql = "SELECT * FROM apk_download_param ORDER BY startTime DESC";
    final l_2 _statement = l_2.b(_sql, 0);
    __db.b();
    final Cursor _cursor = QueryUtils.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, so the column order of SELECT
      // * does not matter.
      final int _cursorIndexOfPackageName = CursorUtils.getColumnIndex(_cursor, "packageName");
      final int _cursorIndexOfGameCode = CursorUtils.getColumnIndex(_cursor, "gameCode");
      final int _cursorIndexOfAppId = CursorUtils.getColumnIndex(_cursor, "appId");
      final int _cursorIndexOfUrl = CursorUtils.getColumnIndex(_cursor, "url");
      final int _cursorIndexOfAppName = CursorUtils.getColumnIndex(_cursor, "appName");
      final int _cursorIndexOfAppChannel = CursorUtils.getColumnIndex(_cursor, "appChannel");
      final int _cursorIndexOfCoverUrl = CursorUtils.getColumnIndex(_cursor, "coverUrl");
      final int _cursorIndexOfActionCode = CursorUtils.getColumnIndex(_cursor, "actionCode");
      final int _cursorIndexOfTotalBytes = CursorUtils.getColumnIndex(_cursor, "totalBytes");
      final int _cursorIndexOfDownloadedBytes = CursorUtils.getColumnIndex(_cursor, "downloadedBytes");
      final int _cursorIndexOfProgress = CursorUtils.getColumnIndex(_cursor, "progress");
      final int _cursorIndexOfDownloadStatus = CursorUtils.getColumnIndex(_cursor, "downloadStatus");
      final int _cursorIndexOfStartTime = CursorUtils.getColumnIndex(_cursor, "startTime");
      final int _cursorIndexOfErrorCode = CursorUtils.getColumnIndex(_cursor, "errorCode");
      final int _cursorIndexOfErrorMsg = CursorUtils.getColumnIndex(_cursor, "errorMsg");
      // Sized to the row count; an empty table gives an empty list.
      final List<DownloadParam> _result = new ArrayList<DownloadParam>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DownloadParam _item;
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final String _tmpGameCode;
        _tmpGameCode = _cursor.getString(_cursorIndexOfGameCode);
        final String _tmpAppId;
        _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        final String _tmpAppChannel;
        _tmpAppChannel = _cursor.getString(_cursorIndexOfAppChannel);
        final String _tmpCoverUrl;
        _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        final int _tmpActionCode;
        _tmpActionCode = _cursor.getInt(_cursorIndexOfActionCode);
        final long _tmpTotalBytes;
        _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
        final long _tmpDownloadedBytes;
        _tmpDownloadedBytes = _cursor.getLong(_cursorIndexOfDownloadedBytes);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final int _tmpErrorCode;
        _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        final String _tmpErrorMsg;
        _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
        _item = new DownloadParam(_tmpPackageName,_tmpGameCode,_tmpAppId,_tmpUrl,_tmpAppName,_tmpAppChannel,_tmpCoverUrl,_tmpActionCode,_tmpTotalBytes,_tmpDownloadedBytes,_tmpProgress,_tmpDownloadStatus,_tmpStartTime,_tmpErrorCode,_tmpErrorMsg);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and statement are released even when reading a row throws.
      _cursor.close();
      _statement.g();
    }
  }
}
