/*
 * Static logging front end: each call goes to the ILogger set through setLogger, or to
 * android.util.Log when none is set. Only the e methods keep their own level; v, d, i, w and f are
 * all sent to the d method of whichever target is in use, so ILogger's v, i, w and f methods are
 * never called from here.
 */
package com.tencent.watchman.runtime;

import android.util.Log;

public class LogUtil {

    /**
     * A pluggable sink that mirrors Log's level names plus f. Implementations must provide all
     * twelve methods even though this class calls only d and e.
     */
    public interface ILogger {
        void v(String tag, String msg);
        void v(String tag, String msg, Throwable tr);
        void d(String tag, String msg);
        void d(String tag, String msg, Throwable tr);
        void i(String tag, String msg);
        void i(String tag, String msg, Throwable tr);
        void w(String tag, String msg);
        void w(String tag, String msg, Throwable tr);
        void e(String tag, String msg);
        void e(String tag, String msg, Throwable tr);
        void f(String tag, String msg);
        void f(String tag, String msg, Throwable tr);
    }

    /**
     * Static, so one logger serves the whole process. Passing null to setLogger restores the
     * android.util.Log fallback.
     */
    private static ILogger mLogger;

    public static void setLogger(ILogger mLogger) {
        LogUtil.mLogger = mLogger;
    }

    /**
     * Goes to debug, not verbose: with no logger set this lands in Log.d.
     */
    public static void v(String tag, String msg) {
        if (mLogger != null) {
            mLogger.d(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (mLogger != null) {
            mLogger.d(tag, msg, tr);
        } else {
            Log.d(tag, msg, tr);
        }
    }

    public static void d(String tag, String msg) {
        if (mLogger != null) {
            mLogger.d(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (mLogger != null) {
            mLogger.d(tag, msg, tr);
        } else {
            Log.d(tag, msg, tr);
        }
    }

    /**
     * Info calls, such as DeviceInfoUtil's UUID line, also end up at debug level.
     */
    public static void i(String tag, String msg) {
        if (mLogger != null) {
            mLogger.d(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (mLogger != null) {
            mLogger.d(tag, msg, tr);
        } else {
            Log.d(tag, msg, tr);
        }
    }

    public static void w(String tag, String msg) {
        if (mLogger != null) {
            mLogger.d(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (mLogger != null) {
            mLogger.d(tag, msg, tr);
        } else {
            Log.d(tag, msg, tr);
        }
    }

    /**
     * The only pair that uses the error level on both the custom and the default path.
     */
    public static void e(String tag, String msg) {
        if (mLogger != null) {
            mLogger.e(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (mLogger != null) {
            mLogger.e(tag, msg, tr);
        } else {
            Log.e(tag, msg, tr);
        }
    }

    /**
     * f has no matching android.util.Log call here and is logged at debug.
     */
    public static void f(String tag, String msg) {
        if (mLogger != null) {
            mLogger.d(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void f(String tag, String msg, Throwable tr) {
        if (mLogger != null) {
            mLogger.d(tag, msg, tr);
        } else {
            Log.d(tag, msg, tr);
        }
    }


}
