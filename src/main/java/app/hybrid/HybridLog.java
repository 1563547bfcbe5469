/*
 * Static wrappers that pass a tag and message to one shared logger.
 */
package app.hybrid;

import webview.Logger2;

public class HybridLog {

    /**
     * Captured once at class load, so a logger attached to HybridManager afterwards is not picked
     * up here.
     */
    private static Logger2 logger = HybridAccessor.getLogger();

    public static void logDebug(String TAG, String msg) {
        logger.debug(TAG, msg);
    }

    public static void logError(String TAG, String msg) {
        logger.error(TAG, msg);
    }

    public static void logInfo(String TAG, String msg) {
        logger.info(TAG, msg);
    }

    public static void logWarn(String TAG, String msg) {
        logger.warn(TAG, msg);
    }
}
