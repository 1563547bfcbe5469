/*
 * Stand-in for ThumbPlayer's TPLogUtil (com.tencent.thumbplayer, the maker's player SDK, not served by any
 * registry): the SDK's log. A line goes to the listener set with TPPlayerMgr.setOnLogListener, else to
 * logcat. The print level is kept as set.
 */
package com.tencent.thumbplayer.utils;

import android.util.Log;

import com.tencent.thumbplayer.api.TPPlayerMgr;

public class TPLogUtil {
    private static volatile TPPlayerMgr.OnLogListener onLogListener;
    private static int logPrintLevel;

    public static void setOnLogListener(TPPlayerMgr.OnLogListener listener) {
        onLogListener = listener;
    }

    public static void setLogPrintLevel(int level) {
        logPrintLevel = level;
    }

    public static void i(String tag, String msg) {
        TPPlayerMgr.OnLogListener listener = onLogListener;
        if (listener != null) {
            listener.i(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        TPPlayerMgr.OnLogListener listener = onLogListener;
        if (listener != null) {
            listener.e(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }
}
