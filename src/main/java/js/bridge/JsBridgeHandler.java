/*
 * Handles "jsbridge" URLs. parseUrl splits a URL into module, method, callback id and decoded
 * arguments, and can fold a callback into the first JSON argument. handleParseResult then reuses
 * or creates the plugin named by the module and hands it the params. It records the elapsed time
 * on the web view's tracer when one exists.
 */
package js.bridge;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.hybrid.HybridAccessor;
import app.hybrid.HybridLog;

import pagetime.TimeRecorder;
import pagetime.TimingEntry;

import plugin.JsPlugin;

import webview.Logger2;
import webview.WebViewHost;

/**
 * JsBridge类型JsApi处理
 */
class JsBridgeHandler extends JsApiHandler<JsBridgeParams> {

    /**
     * Always returns true, even when no plugin is found, so the URL counts as handled. Failures
     * are logged, and with a tracer they are recorded with a reason instead of "success!".
     */
    @Override
    protected boolean handleParseResult(WebViewHost webView, JsBridgeParams params) {

        String bizName = params.module;

        HybridLog.logInfo("JsBridgeHandler",
                "calling " + params.module + "." + params.method);

        if (pluginEngine == null) {
            HybridLog.logWarn("JsBridgeHandler",
                    "handleParseResult error, pluginEngine is null");
            return true;
        }
        long starttime = System.currentTimeMillis();
        TimeRecorder timeRecorder = null;
        if (webView != null) {
            timeRecorder = webView.getTracer();
        }
        Map<String, JsPlugin> pluginHashMap = pluginEngine.getPlugins();

        if (pluginHashMap == null) {
            HybridLog.logWarn("JsBridgeHandler",
                    "handleParseResult error, pluginHashMap is null");
            if (null != timeRecorder) {
                timeRecorder.addRecord(new TimingEntry(params.module, params.method, System.currentTimeMillis() - starttime,"pluginHashMap is null"));
            }
            return true;
        }
        JsPlugin jsPlugin;

        // A plugin already in the engine's map is reused; otherwise the engine is asked to create
        // one for the module name.
        if (pluginHashMap.containsKey(bizName)) {
            jsPlugin = pluginHashMap.get(bizName);
        } else {
            jsPlugin = pluginEngine.createPlugin(bizName);
        }

        if (jsPlugin == null) {
            HybridLog.logError("JsBridgeHandler", "error business name");
            if (null != timeRecorder) {
                timeRecorder.addRecord(new TimingEntry(params.module, params.method, System.currentTimeMillis() - starttime,"not supported!"));
            }
            return true;
        }

        jsPlugin.handleRequest(webView, params);
        if (null != timeRecorder) {
            // The recorded time runs from before the plugin map is fetched until handleRequest
            // returns.
            timeRecorder.addRecord(new TimingEntry(params.module, params.method, System.currentTimeMillis() - starttime, "success!"));
        }
        return true;
    }

    /**
     * 解析核心是将jsbridge://module/method/sn[/arg0[/arg1[...]]]（或jsbridge://module/method[?arg[&arg]][#sn]）解析成参数集合
     */
    @Override
    protected JsBridgeParams parseUrl(String url, String callback) {
        JsBridgeParams result = new JsBridgeParams();
        Logger2 logger = HybridAccessor.getLogger();
        result.url = url;
        String bridgeAPI = url + "/#";

        String[] arrURL = bridgeAPI.split("/");
        int urlLen = arrURL.length;
        // With fewer than five elements there is no method segment: module and method stay empty
        // and args stays null.
        if (urlLen < 5) {
            logger.warn("JsBridgeHandler", "illegal jsBridge");
            return result;
        }
        result.module = arrURL[2];
        // Exactly five elements is the query form, where element 3 holds the method, an optional
        // "?arg&arg" part and an optional "#sn".
        if (urlLen == 5) {
            // For "f?x=1#5" this yields ["f?x=1", "5"], so callbackId becomes 5; without a "#" it
            // stays -1.
            String[] arrexp = arrURL[3].split("#");
            if (arrexp.length > 1) {
                try {
                    result.callbackId = Long.parseLong(arrexp[1]);
                } catch (NumberFormatException ex) {
                    logger.warn("JsBridgeHandler", "illegal sn");
                    return result;
                }
            }

            String[] methodAndArgs = arrexp[0].split("\\?");
            if (methodAndArgs.length > 1) {
                // Each argument keeps only its URL-decoded value after the first "=" and its name
                // is dropped, so "a=1&b" gives ["1", ""].
                result.args = methodAndArgs[1].split("&");
                int len = result.args.length;
                for (int i = 0; i < len; i++) {
                    int pos = result.args[i].indexOf('=');
                    if (pos != -1) {
                        result.args[i] = URLDecoder.decode(result.args[i].substring(pos + 1));
                    } else {
                        result.args[i] = "";
                    }
                }
            } else {
                result.args = new String[0];
            }
            result.method = methodAndArgs[0];

        } else {
            // Six or more elements is the path form: element 3 is the method and element 4 the sn,
            // which is required here.
            result.method = arrURL[3];

            try {
                result.callbackId = Long.parseLong(arrURL[4]);
            } catch (Exception ex) {
                logger.warn("JsBridgeHandler", "illegal sn");
                return result;
            }
            result.args = new String[arrURL.length - 6];
            System.arraycopy(arrURL, 5, result.args, 0, arrURL.length - 6);
            for (int i = 0; i < result.args.length; i++) {
                result.args[i] = URLDecoder.decode(result.args[i]);
            }
        }

        // A non-empty callback is added as "callback" to a first argument that starts with "{";
        // otherwise all args are replaced by one JSON object holding only the callback.
        if (!TextUtils.isEmpty(callback)) {
            try {
                if (result.args.length > 0 && result.args[0].startsWith("{")) {
                    JSONObject jsonObject = new JSONObject(result.args[0]);
                    jsonObject.put("callback", callback);
                    result.args[0] = jsonObject.toString();
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("callback", callback);
                    result.args = new String[]{ jsonObject.toString() };
                }
            } catch (JSONException e) {
                // If the first argument is not valid JSON, the error is logged and args stay as
                // parsed.
                logger.error("JsBridgeHandler", e.getMessage());
            }
        }

        return result;
    }

    @Override
    public String getName() {
        return "jsbridge";
    }
}
