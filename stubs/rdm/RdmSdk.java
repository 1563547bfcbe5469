/*
 * Stand-in for the RDM/Bugly crash SDK (the maker's crash-report service, not reachable here). Plain:
 * init installs a default uncaught-exception handler that runs the app's CrashCallback the way the
 * service would (start, shouldReport, extra data and message, end), records the crash through
 * BuglyHelper (category 0) unless shouldReport refused it, then hands the crash to the previous handler.
 */
package rdm;

import android.content.Context;
import android.util.Log;

public class RdmSdk {

    public static void init(Context context, final CrashCallback callback, Object strategy, boolean autoReport,
                            CrashConfig config) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            try {
                handleCrash(callback, e);
            } catch (Throwable inner) {
                Log.e("RdmSdk", "crash callback failed", inner);
            }
            if (previous != null) {
                previous.uncaughtException(t, e);
            }
        });
    }

    private static void handleCrash(CrashCallback callback, Throwable e) {
        String type = e.getClass().getName();
        String message = String.valueOf(e.getMessage());
        long time = System.currentTimeMillis();
        callback.onCrashHandleStart(false);
        if (callback.shouldReport(false, type, "", message, 0, time, BuglyHelper.userId, "", "", "")) {
            byte[] extraData = callback.getCrashExtraData(false, type, "", message, 0, time);
            String extraMessage = callback.getCrashExtraMessage(false, type, "", message, 0, time);
            BuglyHelper.record(0, type, message, Log.getStackTraceString(e), extraMessage, extraData);
        }
        callback.onCrashHandleEnd(false);
    }
}
