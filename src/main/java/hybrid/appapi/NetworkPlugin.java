package hybrid.appapi;

import app.hybrid.HybridAccessor;
import js.bridge.JsRequest;
import webview.WebViewHost;

/**
 * The "network" JS module of the default plugin set. It offers no method of its own; a call to it is
 * logged and not answered.
 */
public class NetworkPlugin extends BasePlugin {

    @Override
    public String getModuleName() {
        return "network";
    }

    @Override
    protected void handleJsRequest(WebViewHost webView, JsRequest request) {
        HybridAccessor.getLogger().warn("NetworkPlugin", "unsupported method network." + request.getMethod());
    }
}
