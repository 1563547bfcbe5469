/*
 * Process-wide hub for the hybrid WebView layer. One instance holds the URL checker, cookie store,
 * download recorder, logger, executor, plugin registry and plugin engine. attach copies values
 * from a HybridConfig, and each getter that finds a null field builds a default on first use. Web
 * views are registered in a JsBridge, which dispatchPluginCall searches before trying the fallback
 * handler. handleUrl gives a web view's plugin engine the first chance at a URL; if the engine
 * does not take it, handleUrl calls syncCookies, which compares WebView cookies with stored ones
 * on another thread and publishes the outcome through two static fields.
 */
package app.hybrid;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.tencent.hybrid.cookie.WebCookie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.download.DownloadInfo;
import app.download.DownloadListener2;
import bridge.JsBridge;
import dispatch.CallHandler;
import js.bridge.DefaultHandlerProvider;
import js.bridge.HandlerProvider;
import plugin.DefaultPluginRegistry;
import plugin.JsPluginEngineImpl;
import plugin.PluginEngine;
import plugin.PluginRegistry;
import web.shell.UrlRewriter;
import util.CookieUtils;
import webview.CookieRecorder;
import webview.CookieStore;
import webview.HostInfo;
import webview.Logger2;
import webview.MainThreadExecutor;
import webview.PluginInfo;
import webview.WebViewHost;

public class HybridManager {

    private PluginEngine pluginLoader;
    public static boolean debugEnabled;
    private JsBridge jsBridge = new JsBridge();
    private Application app;
    private CallHandler fallbackHandler;
    private HostInfo urlChecker;
    private CookieStore cookieHandler;
    private CookieRecorder downloadListener;
    private HandlerProvider pluginConfig;
    private PluginRegistry storage;
    private Logger2 logger;
    private PluginInfo statistics;
    private MainThreadExecutor executor;

    /**
     * Holder idiom: the instance is built when InstanceHolder is first initialized, which the JVM
     * does once, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final HybridManager instance = new HybridManager();
    }

    public static HybridManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Default HostInfo, used when no checker was attached. Only isAllowedHost has real logic; the
     * other methods return constants.
     */
    private HostInfo createUrlChecker() {
        return new HostInfo() {
            // Returns true only for an http or https URL whose query has asyncMode=3 or sonic=1.
            // For example, an https URL with sonic=1 gives true and one with sonic=0 gives false.
            // Empty text, other schemes and parse failures all give false.
            private boolean isValidUrl(String url) {
                boolean isBanned = false;
                if (!TextUtils.isEmpty(url)) {
                    try {
                        Uri uri = Uri.parse(url.trim());
                        // isHierarchical is checked first because Uri.getQueryParameter throws for
                        // opaque URIs.
                        if (uri != null && uri.isHierarchical()) {
                            String scheme = uri.getScheme();
                            if ("http".equals(scheme) || "https".equals(scheme)) {
                                String asyncMode = uri.getQueryParameter("asyncMode");
                                String sonic = uri.getQueryParameter("sonic");
                                if ("3".equals(asyncMode) || "1".equals(sonic)) {
                                    isBanned = true;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception is printed and the result stays false.
                        e.printStackTrace();
                    }
                }
                return isBanned;
            }

            // Returns isValidUrl's result unchanged, so only URLs matching its query rule are
            // allowed.
            @Override
            public boolean isAllowedHost(String url) {
                return isValidUrl(url);
            }

            @Override
            public String getToken() {
                return "wifi";
            }

            @Override
            public String getUserAgent() {
                return "";
            }

            @Override
            public String getCurrentUrl() {
                return "";
            }

            @Override
            public boolean isDebugMode() {
                return false;
            }
        };
    }

    /**
     * Default cookie store: it reports cookies disabled, a zero count and null lookups, and
     * accepts puts without keeping them. With it, syncCookies never schedules its check, since the
     * count is not 1.
     */
    private CookieStore createCookieHandler() {
        return new CookieStore() {
            @Override
            public boolean isCookieEnabled() {
                return false;
            }

            @Override
            public String getCookieValue(String url) {
                return "";
            }

            @Override
            public HashMap<String, ArrayList<WebCookie>> getHostCookies(String host) {
                return null;
            }

            @Override
            public HashMap<String, ArrayList<WebCookie>> getSessionCookies(String url) {
                return null;
            }

            @Override
            public HashMap<String, ArrayList<WebCookie>> getDomainCookies(String url) {
                return null;
            }

            @Override
            public HashMap<String, ArrayList<WebCookie>> getCookies(String url) {
                return null;
            }

            @Override
            public int getCookieCount() {
                return 0;
            }

            @Override
            public boolean putCookie(String url, String name, String value, String domain) {
                return true;
            }

            @Override
            public long getLastUpdateTime() {
                return 0;
            }
        };
    }

    /**
     * Default download recorder: each method only writes a debug line through getLogger, looked up
     * at call time. indexOfRecord returns 0, and getRecords returns a new empty list on each call.
     */
    private CookieRecorder createDownloadListener() {
        return new CookieRecorder() {
            @Override
            public void removeRecord(DownloadInfo download) {
                HybridManager.this.getLogger().debug("WebViewPluginClient", "restartDownload");
            }

            @Override
            public int indexOfRecord(DownloadInfo download) {
                HybridManager.this.getLogger().debug("WebViewPluginClient", "removeDownload");
                return 0;
            }

            @Override
            public void saveRecord(WebViewHost webView, String url, String userAgent, String contentDisposition,
                    String mimeType, long contentLength) {
                HybridManager.this.getLogger().debug("WebViewPluginClient", "onWebViewDownload");
            }

            @Override
            public void addRecord(DownloadInfo download) {
                HybridManager.this.getLogger().debug("WebViewPluginClient", "startDownload");
            }

            @Override
            public void addListener(DownloadListener2 listener) {
                HybridManager.this.getLogger().debug("WebViewPluginClient", "registerWebDownloadListener");
            }

            @Override
            public ArrayList<DownloadInfo> getRecords() {
                HybridManager.this.getLogger().debug("WebViewPluginClient", "queryDownload");
                return new ArrayList<>();
            }
        };
    }

    /**
     * Default logger that forwards each level to the matching android.util.Log call with the same
     * tag.
     */
    private Logger2 createLogger() {
        return new Logger2() {
            @Override
            public void debug(String TAG, String msg) {
                Log.d(TAG, msg);
            }

            @Override
            public void error(String TAG, String msg) {
                Log.e(TAG, msg);
            }

            @Override
            public void info(String TAG, String msg) {
                Log.i(TAG, msg);
            }

            @Override
            public void warn(String TAG, String msg) {
                Log.w(TAG, msg);
            }
        };
    }

    /**
     * Default executor: both methods start a new thread at once for a non-null task, so tasks do
     * not run on the main looper and postDelayed does not wait for delayMillis. A null task is
     * ignored.
     */
    private MainThreadExecutor createExecutor() {
        return new MainThreadExecutor() {
            private Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void post(Runnable runnable) {
                if (runnable != null) {
                    new Thread(runnable).start();
                }
            }

            @Override
            public void postDelayed(Runnable runnable, int delayMillis) {
                if (runnable != null) {
                    new Thread(runnable).start();
                }
            }
        };
    }

    /**
     * Lazy getter: builds the default the first time the field is null, including after attach
     * copied a null from the config. The getters below follow the same pattern.
     */
    public HostInfo getUrlChecker() {
        if (urlChecker == null)
            urlChecker = this.createUrlChecker();

        return urlChecker;
    }

    public Application getApplication() {
        return app;
    }

    public CookieStore getCookieHandler() {
        if (cookieHandler == null)
            cookieHandler = this.createCookieHandler();

        return cookieHandler;
    }

    public CookieRecorder getDownloadListener() {
        if (downloadListener == null)
            downloadListener = this.createDownloadListener();

        return downloadListener;
    }

    /**
     * If this is called before initPluginLoader, it creates an engine with no context or config,
     * and later initPluginLoader calls leave that engine in place.
     */
    public PluginEngine getPluginLoader() {
        if (pluginLoader == null) {
            ensurePluginLoader();
        }
        return pluginLoader;
    }

    /**
     * Looks the web view up in the JsBridge by key; dispatchPluginCall uses the plugin name as
     * that key.
     */
    public WebViewHost getWebView(String key) {
        return jsBridge.findWebView(key);
    }

    /**
     * Creates the plugin engine without a context when none exists yet.
     */
    public void ensurePluginLoader() {
        if (pluginLoader == null) {
            pluginLoader = new JsPluginEngineImpl();
        }
    }

    public HandlerProvider getPluginConfig() {
        if (pluginConfig == null)
            pluginConfig = new DefaultHandlerProvider();

        return pluginConfig;
    }

    public PluginRegistry getStorage() {
        if (storage == null)
            storage = new DefaultPluginRegistry();

        return storage;
    }

    public Logger2 getLogger() {
        if (logger == null)
            logger = this.createLogger();
        return logger;
    }

    public PluginInfo getStatistics() {
        if (statistics == null)
            statistics = new UrlRewriter();
        return statistics;
    }

    public MainThreadExecutor getExecutor() {
        if (executor == null)
            executor = this.createExecutor();
        return executor;
    }

    private HybridManager() {
    }

    /**
     * Logs, then delegates; only the first engine created, whether by this call or by
     * getPluginLoader, is kept.
     */
    public void initPluginEngine(Context context, HandlerProvider pluginConfig) {
        getLogger().debug("HybridManager", "initPluginEngine");
        initPluginLoader(context, pluginConfig);
    }

    /**
     * Copies each supported value from the config, overwriting any earlier value even with null,
     * which the lazy getters then replace with defaults. The engine, event sink and cache store
     * are read but not stored. pluginLoader, fallbackHandler and the registered web views are left
     * as they are.
     */
    public void attach(Application app, HybridConfig config) {
        this.app = app;
        this.urlChecker = config.getUrlChecker();
        config.getEngine();
        this.downloadListener = config.getDownloadListener();
        this.executor = config.getExecutor();
        config.getEventSink();
        this.logger = config.getLogger();
        this.cookieHandler = config.getCookieHandler();
        this.pluginConfig = config.getPluginConfig();
        this.storage = config.getStorage();
        config.getCacheStore();
        this.statistics = config.getStatistics();
    }

    public void addWebView(WebViewHost webview) {
        jsBridge.addWebView(webview);
    }

    public void removeWebView(WebViewHost webview) {
        jsBridge.removeWebView(webview);
    }

    /**
     * Returns true after invoking the JavaScript method on a web view registered under pluginName.
     * Otherwise it returns the fallback handler's answer when one is set, and false when neither
     * exists.
     */
    public boolean dispatchPluginCall(String pluginName, String method, String... params) {
        WebViewHost webView = getWebView(pluginName);
        if (webView != null) {
            webView.invokeJs(method, params);
            return true;
        } else if (fallbackHandler != null) {
            return fallbackHandler.handle(pluginName, method, params);
        }
        return false;
    }

    /**
     * The URL goes into a mutable map so the web view's plugin engine can inspect it. Cookies are
     * synced only when there is no web view, no engine, or the engine returns false.
     */
    public void handleUrl(WebViewHost webview, String originalUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", originalUrl);
        if (webview == null ||
                webview.getPluginEngine() == null ||
                !webview.getPluginEngine()
                        .handleEventWithParams(webview, (params))) {
            // Read back from the map rather than from originalUrl, so a value the engine stored
            // under url before declining is the one that gets synced.
            String url = (String) params.get("url");
            syncCookies(url);
        }
    }

    /**
     * Creates the engine with the given context and config only if none exists; otherwise the call
     * has no effect.
     */
    public void initPluginLoader(Context context, HandlerProvider pluginConfig) {
        if (pluginLoader == null) {
            pluginLoader = new JsPluginEngineImpl(context, pluginConfig);
        }
    }

    public void reportEvent(String what1, String what2, JSONObject one, JSONObject two, List<String> three) {
        jsBridge.reportEvent(what1, what2, one, two, three);
    }

    /**
     * Both statics are written by the background task in syncCookies and read by its return
     * statement, and they persist across calls. cookieStatus starts at 0; after a check it holds 1
     * plus miss bits, or -1 when no stored domain cookies were found.
     */
    private static boolean cookieEmpty;
    private static int cookieStatus;

    /**
     * Checks the WebView cookies in the background and returns the result of the previous check.
     * In the status, bit (i + 1) is set when the i-th stored cookie of a domain is missing.
     */
    public String syncCookies(final String url) {
        // Reset before scheduling. The return statement reads it right after posting, so it shows
        // false unless the background task has already written a new value.
        cookieEmpty = false;
        // Only schedules a check when the store reports exactly one cookie and the URL is
        // non-empty. Otherwise the previous status is returned unchanged, for example false|0
        // before any check has run.
        if (getCookieHandler().getCookieCount() == 1 && !TextUtils.isEmpty(url)) {
            HybridAccessor.getExecutor().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Sets up the sync manager with the application from attach before
                    // CookieManager is queried.
                    CookieSyncManager.createInstance(getInstance().getApplication());
                    String cookie = CookieManager.getInstance().getCookie(url);
                    CookieStore cookieHandler = HybridAccessor.getCookieHandler();
                    HybridManager.this.getLogger().debug("HybridManager", "cookie=" + CookieUtils.describeCookie(cookie));
                    cookieEmpty = TextUtils.isEmpty(cookie);
                    // Status is updated only when the WebView has cookies for the URL and the
                    // store is enabled; otherwise cookieStatus keeps its previous value.
                    if (!cookieEmpty && cookieHandler != null && cookieHandler.isCookieEnabled()) {
                        HashMap<String, ArrayList<WebCookie>> domainCookies = cookieHandler.getDomainCookies(url);
                        cookieStatus = 1;
                        if (domainCookies != null && domainCookies.size() != 0) {
                            Iterator< Map.Entry<String, ArrayList<WebCookie>>> domEntry = domainCookies.entrySet().iterator();
                            while (domEntry.hasNext()) {
                                ArrayList<WebCookie> cookieList = domEntry.next().getValue();
                                for (int i = 0; i < cookieList.size(); ++i) {
                                    WebCookie webCookie = cookieList.get(i);
                                    String cookieStr;
                                    // A stored cookie counts as present when its non-empty
                                    // toString text occurs anywhere in the WebView cookie string.
                                    if (webCookie == null ||
                                            TextUtils.isEmpty(cookieStr = webCookie.toString()) ||
                                            !cookie.contains(cookieStr)) {
                                        // Example: one list of three cookies with entries 0 and 2
                                        // missing gives 1 | 2 | 8 = 11. Lists from different
                                        // domains share bit positions. Because int shifts use i
                                        // mod 32, index 30 sets the sign bit and index 31 adds
                                        // nothing, since 2 << 31 is 0.
                                        cookieStatus |= 2 << i;
                                    }
                                }
                            }
                        } else {
                            cookieStatus = -1;
                        }
                    }

                }
            }, 2);
        }
        // Gives text such as true|-1 or false|11.
        return cookieEmpty + "|" + cookieStatus;
    }

}
