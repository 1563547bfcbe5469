/*
 * Defines what a host calls on its plugin engine: event dispatch, bridge URL handling, page-start
 * and destroy notifications, and plugin creation and lookup. Event methods return whether a plugin
 * handled the event or its result.
 */
package plugin;

import webview.WebViewHost;

import java.util.Map;

public interface PluginEngine {
    //事件的分发
    boolean handleEvent(WebViewHost hybridView, String url, int type, Map<String, Object> params);

    //判断自定义协议是否可用
    boolean isSchemeAvailable(WebViewHost hybridView, String url);

    /**
     * Looks up a plugin by name and adds it to the engine; may return null.
     */
    JsPlugin createPlugin(String pluginName);

    Map<String, JsPlugin> getPlugins();

    //通知插件销毁相关资源
    void onDestroy(WebViewHost hybridView);

    //处理url请求
    boolean handleJsRequest(WebViewHost hybridView, String url);

    Object handleEventForResult(WebViewHost hybridView, String url, int scene);

    /**
     * The error code is passed to handlers inside the params map.
     */
    boolean handleEventWithError(WebViewHost hybridView, String url, int scene, int errorCode);

    boolean handleEventWithParams(WebViewHost hybridView, Map<String, Object> params);

    //通知插件开始页面加载
    void onPageStart(WebViewHost hybridView);
}
