/*
 * Keeps the live web view hosts by web id, so a caller holding an id can find its host, and writes
 * each reported page event with its data, source and domains to the log.
 */
package bridge;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.hybrid.HybridLog;
import webview.WebViewHost;

/**
 * The live web views by web id, and the reporting of page events.
 */
public class JsBridge {
    /**
     * Concurrent map, so hosts can be added, removed and found from different threads; a host
     * whose id is already taken replaces the earlier one.
     */
    private final Map<String, WebViewHost> webViews = new ConcurrentHashMap<>();

    public void addWebView(WebViewHost webView) {
        if (webView != null && webView.getWebId() != null) {
            webViews.put(webView.getWebId(), webView);
        }
    }

    public void removeWebView(WebViewHost webView) {
        if (webView != null && webView.getWebId() != null) {
            // Removal goes by id, so it drops whichever host now holds that id, even if it is a
            // different host.
            webViews.remove(webView.getWebId());
        }
    }

    public WebViewHost findWebView(String webId) {
        return webId == null ? null : webViews.get(webId);
    }

    public void reportEvent(String webId, String event, JSONObject data, JSONObject source, List<String> domains) {
        HybridLog.logInfo("JsBridge", "event " + event + " from " + webId + " data=" + data + " src=" + source + " domains=" + domains);
    }
}
