/*
 * Stand-in for the RFix SDK's log (the maker's hot-patch SDK, not served by any registry).
 * Plain: each line goes to android.util.Log under its tag.
 */
package com.tencent.rfix.loader.log;

import android.util.Log;

public class RFixLog {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
