/*
 * Static shortcuts that forward each call to the HybridManager singleton, so callers get whatever
 * that manager has attached or lazily created at the moment of the call.
 */
package app.hybrid;

import webview.CookieRecorder;
import webview.CookieStore;
import webview.HostInfo;
import webview.Logger2;
import webview.MainThreadExecutor;

public class HybridAccessor {

    public static boolean enabled;

    public static HostInfo getUrlChecker() {
        return HybridManager.getInstance().getUrlChecker();
    }

    public static CookieStore getCookieHandler() {
        return HybridManager.getInstance().getCookieHandler();
    }

    public static CookieRecorder getDownloadListener() {
        return HybridManager.getInstance().getDownloadListener();
    }

    /**
     * Reports the checker's isDebugMode value; with HybridManager's default checker this is always
     * false.
     */
    public static boolean isWifiOnly() {
        return HybridManager.getInstance()
                .getUrlChecker()
                .isDebugMode();
    }

    public static Logger2 getLogger() {
        return HybridManager.getInstance().getLogger();
    }

    public static MainThreadExecutor getExecutor() {
        return HybridManager.getInstance().getExecutor();
    }
}
