package logging;

import android.util.Log;

/**
 * printf-style debug and warning log lines under one tag.
 */
public final class Log2 {

    private static final String TAG = "Log2";

    public static void log(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void warn(String format, Object... args) {
        Log.w(TAG, String.format(format, args));
    }
}
