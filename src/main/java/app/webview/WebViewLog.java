/*
 * Forwards tagged debug, info, warn and error messages to one logger fetched from HybridAccessor
 * when the class is loaded.
 */
package app.webview;

import app.hybrid.HybridAccessor;

import webview.Logger2;

public class WebViewLog {
    /**
     * Read once during class initialization, so every call shares this instance.
     */
    private static Logger2 logger = HybridAccessor.getLogger();

    public static void debug(String tag, String message) {
        logger.debug(tag, message);
    }

    public static void error(String tag, String message) {
        logger.error(tag, message);
    }

    public static void info(String tag, String message) {
        logger.info(tag, message);
    }

    public static void warn(String tag, String message) {
        logger.warn(tag, message);
    }
}
