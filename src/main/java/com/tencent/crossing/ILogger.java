package com.tencent.crossing;

import android.content.Context;

/**
 * The Crossing logger: writes log lines to files by day and reads them back.
 */
public interface ILogger {
    void init(Context context, LogConfig config);

    void d(String tag, String msg);

    void d(String tag, String msg, Throwable tr);

    void i(String tag, String msg);

    void i(String tag, String msg, Throwable tr);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);

    void flushFileLog();

    /**
     * Merges the log files of the given days (yyyy-MM-dd) into one file and returns its path, or
     * "" when none of them exists.
     */
    String getMergeFile(String[] days);

    void decompressFile(String src, String dst);

    String getWritingFile();
}
