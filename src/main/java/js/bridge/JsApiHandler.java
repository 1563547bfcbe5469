/*
 * Base for JS API handlers. invoke parses the URL with the subclass's parseUrl, checks permission
 * for the page through HybridAccessor's cookie handler, and only then delegates to
 * handleParseResult. pluginEngine is set from outside through setPluginEngine, and subclasses read
 * it.
 */
package js.bridge;

import app.hybrid.HybridAccessor;

import plugin.PluginEngine;

import webview.WebViewHost;

/**
 * JsApi处理基类
 */
public abstract class JsApiHandler<T extends JsRequest> {
    protected PluginEngine pluginEngine;

    public void setPluginEngine(PluginEngine pluginEngine) {
        this.pluginEngine = pluginEngine;
    }

    /**
     * Returns false when permission is denied, after logging module.method and the page URL;
     * otherwise it returns what handleParseResult reports. parseUrl must not return null, because
     * request is dereferenced without a check.
     */
    public boolean invoke(WebViewHost webView, String jsUrl, String callerUrl) {
        // 解析url请求
        T request = parseUrl(jsUrl, callerUrl);
        // 有没有权限
        if (HybridAccessor.getCookieHandler().hasPermission(webView.getWebUrl(), getName(), request.getModule(),
                request.getMethod())) {
            return handleParseResult(webView, request);
        } else {
            String toast = request.getModule() + "." + request.getMethod();
            HybridAccessor.getLogger().error("JsApiHandler",
                    toast + " has no permission in page: " + webView.getWebUrl());
        }

        return false;
    }

    /**
     * 解析url请求
     *
     * @param url 完整的请求url
     * @return JsRequest
     */
    protected abstract T parseUrl(String url, String callerUrl);

    /**
     * 处理API请求
     *
     * @param webView web视图容器
     * @param jsRequest 解析得到的JsRequest
     * @return 请求是否被处理
     */
    protected abstract boolean handleParseResult(WebViewHost webView, T jsRequest);

    /**
     * JsApi名字
     */
    public abstract String getName();
}
