package hybrid.appapi;

import app.hybrid.HybridAccessor;
import js.bridge.JsRequest;
import webview.WebViewHost;

/**
 * The "core" JS module of the default plugin set. It offers no method of its own; a call to it is
 * logged and not answered.
 */
public class CorePlugin extends BasePlugin {

    @Override
    public String getModuleName() {
        return "core";
    }

    @Override
    protected void handleJsRequest(WebViewHost webView, JsRequest request) {
        HybridAccessor.getLogger().warn("CorePlugin", "unsupported method core." + request.getMethod());
    }
}
