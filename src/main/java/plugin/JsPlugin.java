package plugin;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.hybrid.HybridLog;
import app.hybrid.HybridManager;
import js.bridge.JsRequest;
import org.json.JSONException;
import org.json.JSONObject;
import webview.WebViewHost;

/**
 * Base for plugins the engine keys by getPluginName(). A later plugin with the same name replaces
 * an earlier one in the engine's map.
 */
public abstract class JsPlugin {
    /**
     * 插件实现名称，必须确保唯一性
     */
    public abstract String getPluginName();

    public void onInit() {
    }

    /**
     * 插件窗口创建后，必须先执行onPrepare方法
     */
    protected void onPrepare() {
    }
    //通知插件页面加载开始

    protected void onPageStart(WebViewHost hybridView) {
    }

    //通知插件模块销毁，领域模型里需要持有WebView的需要释放
    protected void onDestroy(WebViewHost hybridView) {
    }

    /**
     * 组件处理事件入口函数
     *
     * @param hybridView host webview
     * @param url        url
     * @param scene      scene
     * @param params     such as error code, etc
     * @return return true if you have processed
     * and no need to pass this event to others
     */
    public boolean handleEvent(WebViewHost hybridView, String url, int scene, Map<String, Object> params) {
        // Returning true stops the engine from offering the event to any further plugin.
        return false;
    }

    /**
     * 执行js方法
     */
    public void evaluateJs(WebViewHost hybridView, String functionName, String... params) {
        // Returns without running the script when the view is null.
        if (hybridView == null) {
            return;
        }
        hybridView.invokeJs(functionName, params);
    }

    /**
     * 执行js插件调用
     */
    public boolean callPlugin(String plugin, String action, String... params) {
        // An empty or null action returns false without dispatching anything.
        return !TextUtils.isEmpty(action) && HybridManager.getInstance().dispatchPluginCall(plugin, action, params);
    }

    /**
     * handle js message
     *
     * @param hybridView hybridView
     * @param request    JsRequest
     * @return true if is handled
     */
    public boolean handleRequest(WebViewHost hybridView, JsRequest request) {
        return false;
    }

    /**
     * 分发Event
     *
     * @param activeType whether report event to ut
     */
    protected void dispatchEvent(WebViewHost hybridView,
                                 String event,
                                 JSONObject data,
                                 boolean sendToWeb,
                                 boolean activeType,
                                 List<String> domainList) {
        // hybridView must be non-null; its current url is both the event source and the default
        // domain.
        String url = hybridView.getUrl();
        try {
            JSONObject src = new JSONObject();
            src.put("url", url);
            // When domainList is empty and the url is set, it receives the url's host, so the list
            // must be mutable here. Opaque urls such as "mailto:x" add nothing.
            if (domainList.size() == 0 && url != null) {
                Uri uri = Uri.parse(url);
                if (uri.isHierarchical()) {
                    domainList.add(uri.getHost());
                }
            }
            if (activeType) {
                //上报ut
                HybridManager.getInstance().reportEvent(hybridView.getWebId(),event, data, src, domainList);
            }
            if (sendToWeb) { // 分发event给web

                hybridView.sendEvent(event, data, src);
            }
        } catch (JSONException e) {
            // On a JSON failure the event is neither reported nor sent to the web page.
            HybridLog.logError("JsPlugin", "dispatchEvent error: " + e.getMessage());
        }

    }

    /**
     * 处理结果返回的事件
     *
     * @param hybridView hybridView
     * @param url        原始url
     * @param scene      scene
     * @return null or result object
     */
    public Object handleEventForResult(WebViewHost hybridView, String url, int scene) {
        // The empty map is immutable, so handleEvent overrides must not write into params.
        handleEvent(hybridView, url, scene, Collections.emptyMap());

        // Always null, so the engine moves on to the next plugin unless a subclass overrides this.
        return null;
    }

    @Override
    public boolean equals(Object object) {
        // Any two instances of the same concrete class count as equal. Otherwise identity equality
        // applies.
        if (object instanceof JsPlugin) {
            if (object.getClass().equals(this.getClass())) {
                // 同一个类型
                return true;
            }
        }
        return super.equals(object);
    }

    /**
     * 由Plugin engine 注入Js 插件 Context
     */
    final void attachContext(JsContextHolder contextHolder) {
    }

    protected void onCreate() {
    }
}
