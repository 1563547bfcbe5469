/*
 * Sets up the shared web engine and fills the QbSdk cookie store for a url. One lazily created
 * instance serves all callers. In prepareCookies, session and host cookies from the HybridAccessor
 * cookie store are applied first. Then it applies cookies from an Intent extra, freshly fetched
 * login cookies, or a logged-out marker. Cookie writes go through setCookiesToWebView or
 * CookieManager.setCookie and are flushed by syncCookies, which creates the CookieSyncManager if
 * it is missing.
 */
package app.webview;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import app.hybrid.HybridAccessor;
import app.hybrid.HybridManager;
import app.sonic.SonicRuntimeImpl;

import com.tencent.hybrid.cookie.WebCookie;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import webengine.RequestConfig;
import webengine.WebEngine;

import webview.CookieStore;
import webview.WebViewHost;

import util.CookieUtils;

import webinit.WebInitializer;

public class WebViewManager {
    /**
     * INSTANCE is built when getInstance first touches this holder, and the JVM initializes a
     * class once, so concurrent first calls get the same manager.
     */
    private static class InstanceHolder {
        private static final WebViewManager INSTANCE = new WebViewManager();
    }

    public static WebViewManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean enabled = false;

    /**
     * Turns each domain's WebCookie list into strings via toString and writes them all in one
     * setCookies call. Domains with a null or empty list are dropped, and if none remain nothing
     * is written or synced; e.g. {a.com:[c1,c2], b.com:[]} becomes {a.com:["c1","c2"]}.
     */
    private void setCookiesToWebView(HashMap<String, ArrayList<WebCookie>> cookieMap) {
        HashMap<String, String[]> inputMap = new HashMap<>();
        for (Map.Entry<String, ArrayList<WebCookie>> entry : cookieMap.entrySet()) {
            String domain = entry.getKey();
            ArrayList<WebCookie> cookies = entry.getValue();
            if (cookies != null && cookies.size() > 0) {
                String[] allCookies = new String[cookies.size()];
                for (int i = 0; i < cookies.size(); i++) {
                    allCookies[i] = cookies.get(i).toString();
                }
                inputMap.put(domain, allCookies);
            }
        }
        if (inputMap.size() > 0) {
            CookieManager.getInstance().setCookies(inputMap);
            syncCookies();
        }
    }

    /**
     * sync throws IllegalStateException when the CookieSyncManager has not been created yet, so
     * the catch creates it from the application and retries once; an exception from the retry
     * propagates.
     */
    private void syncCookies() {
        try {
            CookieSyncManager.getInstance().sync();
        } catch (IllegalStateException e) {
            CookieSyncManager.createInstance(HybridManager.getInstance().getApplication());
            CookieSyncManager.getInstance().sync();
            WebViewLog.warn("WebViewManager", "sync failed, createInstance first");
        }
    }

    /**
     * Re-enables cookie acceptance before removing every stored cookie; no sync is run afterwards.
     */
    public void clearCookies() {
        CookieSyncManager.createInstance(HybridManager.getInstance().getApplication());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
    }

    public WebEngine initWithDefaultConfig() {
        RequestConfig requestConfig = new RequestConfig.Builder().build();
        return initWithConfig(requestConfig);
    }

    /**
     * The engine is initialized only on the first call; later calls ignore requestConfig and
     * return the existing engine, so the first caller's config is the one used.
     */
    public WebEngine initWithConfig(RequestConfig requestConfig) {
        if (WebEngine.isInitialized() == false) {
            return WebEngine.init(new SonicRuntimeImpl(HybridManager.getInstance().getApplication()), requestConfig);
        } else {
            return WebEngine.getInstance();
        }
    }

    public WebEngine getSessionManager() {
        return initWithDefaultConfig();
    }

    /**
     * Returns this so calls chain, e.g. getInstance().preInit(ctx, cb).initWithDefaultConfig().
     */
    public WebViewManager preInit(Context context, QbSdk.PreInitCallback callback) {
        WebInitializer.getInstance().preInit(context, callback);
        return this;
    }

    private WebViewManager() {
    }

    /**
     * A null or empty host-cookie result leaves the WebView cookies untouched.
     */
    public void applyCookiesFromStore(String url) {
        CookieStore cookieHandler = HybridAccessor.getCookieHandler();
        HashMap<String, ArrayList<WebCookie>> cookies = cookieHandler.getHostCookies(url);
        if (cookies != null && cookies.size() > 0) {
            setCookiesToWebView(cookies);
        }
    }

    /**
     * Same flow as applyCookiesFromStore, but reads the store's session cookies.
     */
    public void applyCookiesFromBackup(String url) {
        CookieStore cookieHandler = HybridAccessor.getCookieHandler();
        HashMap<String, ArrayList<WebCookie>> cookies = cookieHandler.getSessionCookies(url);
        if (cookies != null && cookies.size() > 0) {
            setCookiesToWebView(cookies);
        }
    }

    /**
     * Session (backup) cookies are applied before host (store) cookies, so a later host cookie
     * with the same name and domain can replace a session one. The branch that follows is chosen
     * by the Intent: the webview_cookies extra if present, else an enabled cookie store, else the
     * logged-out fallback.
     */
    public void prepareCookies(WebViewHost host, String url, Map<String, Object> settingParams, Intent intent) {
        // Creating the sync manager here lets the later syncCookies calls succeed without taking
        // the retry path.
        CookieSyncManager.createInstance(HybridManager.getInstance().getApplication());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        CookieStore cookieHandler = HybridAccessor.getCookieHandler();

        applyCookiesFromBackup(url);
        applyCookiesFromStore(url);

        if (intent.hasExtra("webview_cookies")) {
            HashMap<String, ArrayList<WebCookie>> inputCookies = null;
            Serializable rawObject = intent.getSerializableExtra("webview_cookies");
            // The extra may be a list of raw cookie strings or a domain-to-WebCookie map; any
            // other type is ignored and nothing from it is applied.
            if (rawObject instanceof ArrayList) {
                ArrayList<String> cookieList = (ArrayList<String>)intent.getSerializableExtra("webview_cookies");
                if (cookieList != null && cookieList.size() > 0) {
                    // Each entry of a non-empty cookie list is set as a cookie string for the url
                    for (String cookie : cookieList) {
                        cookieManager.setCookie(url, cookie);
                    }
                    syncCookies();
                }
            } else if (rawObject instanceof HashMap) {
                inputCookies = (HashMap<String, ArrayList<WebCookie>>)intent.getSerializableExtra("webview_cookies");
            }
            if (inputCookies != null && inputCookies.size() > 0) {
                setCookiesToWebView(inputCookies);
            }
        } else if (cookieHandler != null && cookieHandler.isCookieEnabled()) {
            // When avoidLoginWeb is true, no login cookies are fetched and settingParams gets no
            // url.
            if (!intent.getBooleanExtra("avoidLoginWeb", false)) {
                // Used only in the log: 1 when cookies were fetched and applied, -1 when the store
                // returned none.
                int errorCode = 1;
                HashMap<String, ArrayList<WebCookie>> inputCookies = null;
                inputCookies = cookieHandler.getCookies(url);
                long beginTime = SystemClock.uptimeMillis();
                if (inputCookies == null || inputCookies.size() == 0) {
                    errorCode = -1;
                } else {
                    setCookiesToWebView(inputCookies);
                }

                // Timings are logged only when isWifiOnly is true; beginTime is moved forward so
                // the second log covers only the settingParams update.
                if (HybridAccessor.isWifiOnly()) {
                    long endTime = SystemClock.uptimeMillis();
                    WebViewLog.debug("WebViewManager", "Get key cost=" + (endTime - beginTime) + " code: " + errorCode);
                    beginTime = endTime;
                }
                settingParams.put("url", url);

                if (HybridAccessor.isWifiOnly()) {
                    WebViewLog.debug("WebViewManager", "Set key cookies cost=" + (SystemClock.uptimeMillis() - beginTime));
                }
            }
        } else {
            // Fallback when there is no extra and the store is missing or disabled. The expiry
            // string is ten seconds ahead, in UTC and with English day and month names, so it does
            // not depend on device settings.
            SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            String expireData = formatter.format(new Date(System.currentTimeMillis() + 10000));
            // A store that exists but is disabled still has its session cookies applied before the
            // logged-out marker cookies are set.
            if (cookieHandler != null) {
                HashMap<String, ArrayList<WebCookie>> inputCookies = null;
                inputCookies = cookieHandler.getSessionCookies(url);
                if (inputCookies != null) {
                    setCookiesToWebView(inputCookies);
                }
            }
            cookieManager.setCookie(url, "login_key_set_failed=AlreadyLogout;");
            cookieManager.setCookie(url, "EXPIRES=" + expireData + ";");
            // The _fst_id cookie carries the statistics plugin name only when statistics are
            // enabled.
            if (HybridManager.getInstance().getStatistics().isEnabled()) {
                cookieManager.setCookie(url, "_fst_id=" + HybridManager.getInstance().getStatistics().getPluginName() + ";");
            }
            syncCookies();
            WebViewLog.error("WebViewManager", "Error: User already logout");
        }
        // Logs the cookies the WebView now holds for url, passed through the CookieUtils describe
        // helpers instead of being printed raw.
        WebViewLog.info("WebViewManager", "Get final cookie: " + CookieUtils.describeCookie(cookieManager.getCookie(url)) + " From " + CookieUtils.describeUrl(url));
    }
}
