package app.log;

import com.tencent.tcomponent.log.GLog;

/**
 * Debug lines of the SDK-like parts, handed to the app's log.
 */
public final class Logger {

    public static void d(String tag, String msg) {
        GLog.d(tag, msg);
    }
}
