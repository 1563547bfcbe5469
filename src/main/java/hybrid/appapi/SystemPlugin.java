package hybrid.appapi;

import app.hybrid.HybridAccessor;
import js.bridge.JsRequest;
import webview.WebViewHost;

/**
 * The "system" JS module of the default plugin set. It offers no method of its own; a call to it is
 * logged and not answered.
 */
public class SystemPlugin extends BasePlugin {

    @Override
    public String getModuleName() {
        return "system";
    }

    @Override
    protected void handleJsRequest(WebViewHost webView, JsRequest request) {
        HybridAccessor.getLogger().warn("SystemPlugin", "unsupported method system." + request.getMethod());
    }
}
