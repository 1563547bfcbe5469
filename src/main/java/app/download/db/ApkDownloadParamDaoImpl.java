/*
 * Room-style data access for the apk_download_param table behind the SelectionStore interface. The
 * constructor builds two statement adapters that bind DownloadParam fields to SQL: one upserts a
 * full row and one deletes by packageName. select() runs the delete and deselect() runs the
 * upsert, each in its own transaction. getSelected() reads every row back into DownloadParam
 * objects, largest startTime first. The INSERT column order, the bind indexes and the
 * DownloadParam constructor arguments must stay in step.
 */
package app.download.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import model.DownloadParam;

public final class ApkDownloadParamDaoImpl implements SelectionStore {
  /**
   * Database shared by both adapters and the query; every method opens its transaction or cursor
   * through it.
   */
  private final RoomDatabase __db;

  /**
   * Upsert adapter: with INSERT OR REPLACE, a row that conflicts on a unique or primary key column
   * is replaced instead of raising a conflict error.
   */
  private final EntityInsertionAdapter<DownloadParam> __insertionAdapterOfDownloadParam;

  /**
   * Delete adapter whose WHERE clause matches only packageName, so the other fields of the passed
   * object have no effect on which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<DownloadParam> __deletionAdapterOfDownloadParam;

  public ApkDownloadParamDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadParam = new EntityInsertionAdapter<DownloadParam>(__db) {
      @Override
      public String createQuery() {
        // The 15 placeholders are numbered 1 to 15 in column order; bind() below must use the same
        // numbers.
        return "INSERT OR REPLACE INTO `apk_download_param` (`packageName`,`gameCode`,`appId`,`url`,`appName`,`appChannel`,`coverUrl`,`actionCode`,`totalBytes`,`downloadedBytes`,`progress`,`downloadStatus`,`startTime`,`errorCode`,`errorMsg`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DownloadParam value) {
        // String fields get an explicit NULL when absent, while the numeric fields at indexes 8 to
        // 14 are bound with bindLong without a null check.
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
        // int getters widen into bindLong here; getSelected reads actionCode, progress,
        // downloadStatus and errorCode back with getInt.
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
    this.__deletionAdapterOfDownloadParam = new EntityDeletionOrUpdateAdapter<DownloadParam>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `apk_download_param` WHERE `packageName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DownloadParam value) {
        // A null packageName binds NULL, and packageName = NULL is never true in SQL, so such a
        // call deletes nothing.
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
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // endTransaction() sits in finally, so it runs whether or not the write or
    // setTransactionSuccessful() throws, and each beginTransaction() is paired with it.
    try {
      // Deletes the row whose packageName matches param; matching no row is not an error, and the
      // transaction still commits.
      __deletionAdapterOfDownloadParam.handle(param);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deselect(DownloadParam param) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Writes all 15 columns; because of OR REPLACE, a key conflict replaces the old row instead
      // of throwing.
      __insertionAdapterOfDownloadParam.insert(param);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DownloadParam> getSelected() {
    // DESC puts the largest startTime first; rows with equal startTime come back in no defined
    // order.
    final String _sql = "SELECT * FROM apk_download_param ORDER BY startTime DESC";
    // Zero bind arguments; the acquired query is released in the finally block once reading is
    // done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments ask for no cursor copy and no cancellation signal; the cursor
    // is closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name once, so the column order of SELECT * does not
      // matter, and a missing column throws before any row is read.
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfGameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCode");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfAppChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "appChannel");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfActionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "actionCode");
      final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
      final int _cursorIndexOfDownloadedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedBytes");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
      // Presized to the row count; an empty table yields an empty list, not null.
      final List<DownloadParam> _result = new ArrayList<DownloadParam>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DownloadParam _item;
        final String _tmpPackageName;
        // getString yields null for NULL cells, matching the bindNull used on write.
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
        // Arguments follow the same 15-column order as the INSERT statement.
        _item = new DownloadParam(_tmpPackageName,_tmpGameCode,_tmpAppId,_tmpUrl,_tmpAppName,_tmpAppChannel,_tmpCoverUrl,_tmpActionCode,_tmpTotalBytes,_tmpDownloadedBytes,_tmpProgress,_tmpDownloadStatus,_tmpStartTime,_tmpErrorCode,_tmpErrorMsg);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor close and statement release both run even when a column lookup or row read throws.
      _cursor.close();
      _statement.release();
    }
  }
}
