package hybrid.appapi;

import app.hybrid.HybridManager;
import js.bridge.JsRequest;
import plugin.JsPlugin;
import util.CookieUtils;
import webview.WebViewHost;

/**
 * A JS plugin for one module: the engine name is the module name, a page's requests go to
 * handleJsRequest, and the page start and destroy attach and detach the page.
 */
public abstract class BasePlugin extends JsPlugin {

    public abstract String getModuleName();

    protected abstract void handleJsRequest(WebViewHost webView, JsRequest request);

    protected void init() {
    }

    protected void onAttach(WebViewHost webView) {
    }

    protected void onDetach(WebViewHost webView) {
    }

    @Override
    public String getPluginName() {
        return getModuleName();
    }

    @Override
    protected void onCreate() {
        init();
    }

    @Override
    protected void onPageStart(WebViewHost hybridView) {
        onAttach(hybridView);
    }

    @Override
    protected void onDestroy(WebViewHost hybridView) {
        onDetach(hybridView);
    }

    @Override
    public boolean handleRequest(WebViewHost hybridView, JsRequest request) {
        handleJsRequest(hybridView, request);
        return true;
    }

    /**
     * Calls the page's callback in the web view with this web id. An answer that is no JSON object
     * and no boolean (a version name, an error text) goes to the page as a JS string.
     */
    protected boolean dispatchPluginCall(String webId, String callback, String... args) {
        for (int i = 0; i < args.length; i++) {
            if (!args[i].startsWith("{") && !"true".equals(args[i]) && !"false".equals(args[i])) {
                args[i] = CookieUtils.quote(args[i]);
            }
        }
        return HybridManager.getInstance().dispatchPluginCall(webId, callback, args);
    }
}
