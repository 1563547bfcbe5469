package webview;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import plugin.PluginEngine;
import pagetime.TimeRecorder;
import cookie.CookieChangeListener;
import webview.ProxyUtils.BaseProxy;
import webview.ProxyUtils.BusinessProxy;

/**
 * Contract for a WebView container: URL and navigation state, JavaScript calls and events, intent
 * handling, the proxies ProxyUtils consults, plugin engine, cookies, tracing and WebP settings.
 */
public interface WebViewHost {

    /**
     * Interface fields are implicitly public static final, so every implementation shares this one
     * counter, starting at 0.
     */
    AtomicInteger SEQUENCE_GENERATOR = new AtomicInteger(0);

    String getWebUrl();

    boolean canGoBack();

    void callJs(String pluginName, String method, String param);

    void sendEvent(String eventType, JSONObject jsonObj, JSONObject jsonObj2);

    boolean handleIntent(WebViewHost host, String action, Map<String, Object> params, Intent intent);

    /**
     * A null return makes ProxyUtils fall back to searching getRealContext's Context chain. The
     * same holds for getBusinessProxyImpl.
     */
    BaseProxy getBaseProxyImpl();

    BusinessProxy getBusinessProxyImpl();

    boolean canGoForward();

    void invokeJs(String jsCallback, String... strArr);

    PluginEngine getPluginEngine();

    CookieChangeListener getCookieChangedListener();

    View getCustomView();

    TimeRecorder getTracer();

    String getUrl();

    Context getRealContext();

    String getWebPDecodeType();

    String getWebId();

    int[] getWebPVersion();

    boolean clearCookies();

    boolean isWebViewDestroyed();
}
