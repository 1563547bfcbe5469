/*
 * Serves the "app" module of a JavaScript bridge. Requests arrive through handleJsRequest or
 * handleRequest, and handleAppRequest parses the first argument as JSON, picks a branch by method
 * name (download, install-check or launch) and sends any reply string to the page's named
 * callback. Download requests go to a shared download manager taken from HybridManager and are
 * mirrored in a local list of DownloadInfo records. Web views that register a listener get
 * download-state and install events pushed to them from the DownloadListener2 callbacks. init must
 * run before any request or event, since it sets the logger and subscribes to the manager.
 */
package hybrid.appapi;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.download.DownloadInfo;
import app.download.DownloadListener2;
import app.hybrid.HybridAccessor;
import app.hybrid.HybridManager;
import js.bridge.JsBridgeParams;
import js.bridge.JsRequest;
import webview.CookieRecorder;
import webview.Logger2;
import webview.WebViewHost;
import apputil.AppInstallUtils;

/**
 * 提供APP相关能力
 * <p>
 * app.downloadApp add
 * app.removeDownload add
 * app.restartAppBatch add
 * app.queryDownloadApps add
 * app.checkAppInstalled
 * app.checkAppInstalledBatch
 * app.isAppInstalled
 * app.isAppInstalledBatch
 */
public class AppApiPlugin extends BasePlugin implements DownloadListener2 {
    /**
     * Records this plugin has started or restarted. It starts empty and is swapped in onAttach for
     * a synchronized view backed by the manager's record list. contains and remove here rely on
     * DownloadInfo equality.
     */
    private List<DownloadInfo> downloadInfos = new ArrayList<DownloadInfo>();
    /**
     * Holds one listener per web view, keyed by webId; registering again from the same view
     * replaces its earlier callback, and onDetach drops the entry.
     */
    private ConcurrentHashMap<String, RegisterInfo> registerCallbacks = new ConcurrentHashMap<String, RegisterInfo>();
    /**
     * Read once when the plugin is constructed and may be null. When it is null, every download
     * method replies with a failure and no listener is added.
     */
    private CookieRecorder downloadManager = HybridManager.getInstance().getDownloadListener();
    private Logger2 logger = null;

    public AppApiPlugin() {
    }

    /**
     * Pairs a web view id with the JavaScript callback name that event payloads are sent to.
     */
    public static class RegisterInfo {
        public String webId;
        String callback;
    }

    /**
     * app.checkAppInstalled
     * app.isAppInstalled
     * app.checkAppInstalledBatch
     * app.isAppInstalledBatch
     */
    private boolean handleAppRequest(String webid, JsBridgeParams params) {
        String module = params.module;
        String method = params.method;
        String url = params.url;
        String[] args = params.args;

        Application app = HybridManager.getInstance().getApplication();
        // Without an initialized Application no method can run, so the request is rejected before
        // its arguments are parsed.
        if (app == null) {
            logger.error("AppApiPlugin", "hybrid sdk not init, call " + getModuleName() + ":" + method + " error");
            return false;
        }

        Object ret = null;

        // Only the "app" module with an arguments array is handled. Only args[0] is read; an empty
        // array throws there, lands in the catch below and returns false.
        if ("app".equals(module) && args != null) {
            int len = args.length;

            logger.debug("AppApiPlugin", module + "." + method + ", url=" + url);
            try {
                JSONObject json = new JSONObject(args[0]);
                logger.debug("AppApiPlugin", "app." + method + ", json=" + json);
                // optString gives an empty string when the page sends no callback, and that empty
                // name is still passed to dispatchPluginCall below.
                String callback = json.optString("callback");
                if ("downloadApp".equals(method)) {
                    ret = startDownload(json);
                } else if ("registerDownloadCallBackListener".equals(method)) {
                    RegisterInfo info = new RegisterInfo();
                    info.webId = webid;
                    info.callback = callback;
                    registerCallbacks.put(webid, info);
                    return true;
                } else if ("restartAppBatch".equals(method)) {
                    JSONArray list = json.getJSONArray("list");

                    if (list != null && downloadManager != null) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject destInfo = list.getJSONObject(i);
                            restartDownload(destInfo);
                        }
                    } else {
                        logger.error("AppApiPlugin", "restartAppBatch params list or mDownload is empty");
                    }
                    return true;
                } else if ("removeDownload".equals(method)) {
                    ret = removeDownload(json);
                } else if ("queryDownloadApps".equals(method)) {
                    ret = queryDownloads(json);
                } else if ("isAppInstalled".equals(method) && len == 1) {
                    String id = json.optString("identifier");
                    ret = AppInstallUtils.isAppInstalled(HybridManager.getInstance().getApplication(), id);
                } else if ("checkAppInstalled".equals(method) && len == 1) {
                    ret = AppInstallUtils.checkAppInstalled(app, json.optString("identifier"));
                } else if ("checkAppInstalledBatch".equals(method) && len == 1) {
                    ret = AppInstallUtils.checkAppInstalledBatch(app, json.optString("identifier"));
                } else if ("isAppInstalledBatch".equals(method) && len == 1) {
                    ret = AppInstallUtils.isAppInstalledBatch(app, json.optString("identifier"));
                } else if ("launchApp".equals(method) && len == 1) {
                    ret = AppInstallUtils.launchApp(app, json.optString("identifier"), null);
                } else if ("getAppsVersionCodeBatch".equals(method) && len == 1) {
                    ret = AppInstallUtils.getAppsVersionCodeBatch(app, json.optString("identifier"));
                } else if ("launchAppWithData".equals(method) && len == 1) {
                    String identifier = json.optString("identifier");
                    // extParams is optional; when it is absent the bundle is null and the app is
                    // launched with no extras.
                    Bundle bundle = buildLaunchBundle(identifier, json.optJSONObject("extParams"));
                    ret = AppInstallUtils.launchAppWithData(app, identifier, null, bundle);
                } else {
                    // An unknown method still counts as handled: this text is sent to the page's
                    // callback and true is returned.
                    ret = "Wrong MethodName";
                }

                // Only the AppInstallUtils calls can leave ret null, and then nothing is sent;
                // otherwise its toString goes to the callback in this web view.
                if (ret != null) {
                    String str = ret.toString();
                    dispatchPluginCall(webid, callback, str);
                }

                return true;
            } catch (Exception e) {
                logger.error("AppApiPlugin", "error in QQApi." + method + ": " + e.getMessage());
                return false;
            }
        }

        return false;
    }

    /**
     * Copies extParams into a Bundle and keeps only Integer, String and Boolean values; doubles,
     * longs (numbers outside int range), nested objects and arrays are dropped without a log. For
     * example, {"openid":"u1","level":3,"ratio":1.5} gives openid as a string and level as an int,
     * and ratio is skipped.
     */
    private Bundle buildLaunchBundle(String identifier, JSONObject extParams) {
        if (extParams == null) {
            return null;
        }
        Bundle destBundle = new Bundle();
        Iterator<String> keys = extParams.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                Object obj = extParams.get(key);
                if (obj instanceof Integer) {
                    destBundle.putInt(key, (Integer) obj);
                } else if (obj instanceof String) {
                    destBundle.putString(key, (String) obj);
                } else if (obj instanceof Boolean) {
                    destBundle.putBoolean(key, (Boolean) obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                logger.error("AppApiPlugin", "error when get value:" + key);
            }
        }
        // Runs after the copy, so platform values overwrite any same-named keys sent by the page.
        addPlatformExtras(identifier, destBundle);
        return destBundle;
    }

    /**
     * 拉起王者荣耀时补充平台参数, "current_uin" 取自 bundle 里的 "openid".
     */
    private void addPlatformExtras(String id, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Extras are added only when the launched identifier equals this one package id; for any
        // other id the bundle is left as it is.
        String wangzherongyao = "com.tencent.tmgp.sgame";
        if (wangzherongyao.equals(id)) {
            bundle.putString("platform", "qq_m");
            // Copies openid from the bundle built from extParams; if the page sent no openid
            // string, current_uin is stored as null.
            bundle.putString("current_uin", bundle.getString("openid"));
            bundle.putString("launchfrom", "com.tencent.qgame");
            // The data and token fields are set to empty strings, replacing any values the page
            // supplied.
            bundle.putString("platformdata", "");
            bundle.putString("atoken", "");
            bundle.putString("ptoken", "");
        }
    }

    /**
     * Builds a status reply whose data holds, for each requested app, every tracked record whose
     * appId or packageName matches it. When nothing matches, the request itself is echoed back. A
     * missing requestList or any other exception gives the fallback reply with result -1 and an
     * empty data list.
     */
    private String queryDownloads(JSONObject json) {
        try {

            JSONArray result = new JSONArray();
            JSONArray requestList = json.getJSONArray("requestList");
            // When the manager is null the loop is skipped, and the reply still reports result 0
            // with an empty data array.
            if (requestList != null && downloadManager != null) {
                int size = requestList.length();

                for (int i = 0; i < size; i++) {
                    JSONObject obj = requestList.getJSONObject(i);
                    DownloadInfo reqInfo = new DownloadInfo(obj);
                    boolean found = false;
                    int cnt = downloadInfos.size();
                    for (int j = 0; j < cnt; j++) {
                        DownloadInfo destInfo = downloadInfos.get(j);
                        // A match on either field is enough, and every match is added, so one
                        // request can yield several items. TextUtils.equals treats two nulls as
                        // equal, so a request without an appId matches any record that also lacks
                        // one.
                        if (TextUtils.equals(destInfo.appId, reqInfo.appId) || TextUtils.equals(destInfo.packageName, reqInfo.packageName)) {
                            JSONObject item = destInfo.toJson();
                            if (item != null) {
                                result.put(item);
                                found = true;
                            }
                        }
                    }

                    //如果当前APP列表中不存在，则将请求的APP内容返回
                    if (!found) {
                        result.put(reqInfo.toJson());
                    }
                }
            }

            //返回状态信息
            JSONObject statusInfo = new JSONObject();
            statusInfo.put("result", 0);
            statusInfo.put("data", result);
            statusInfo.put("msg", "success");
            return statusInfo.toString();

        } catch (Exception e) {
            logger.error("AppApiPlugin", "queryDownloadApps exception:" + e.toString());
        }

        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("'result':").append(-1).append(",");
        builder.append("'data':[],");
        builder.append("'msg':").append("'queryDownloadApps exception'");
        builder.append("}");

        return builder.toString();
    }

    /**
     * Passes the request to the manager's indexOfRecord and returns that value as result; the
     * local copy is removed only when the value is 0. msg is "success" whenever a url and a
     * manager are present, whatever result holds. An empty url or a null manager leaves result at
     * -1.
     */
    private String removeDownload(JSONObject obj) {
        String msg;
        int result = -1;

        try {
            DownloadInfo destInfo = new DownloadInfo(obj);
            if (!TextUtils.isEmpty(destInfo.url) && downloadManager != null) {
                result = downloadManager.indexOfRecord(destInfo);
                if (result == 0 && downloadInfos.contains(destInfo)) {
                    downloadInfos.remove(destInfo);
                }
                msg = "success";
            } else {
                msg = "removeDownload fail app url or mDownload is empty";
                logger.error("AppApiPlugin", "restartDownload failed, url or mDownload is empty");
            }

        } catch (Exception e) {
            result = -1;
            msg = "removeDownload exception";
            logger.error("AppApiPlugin", "removeDownload error:" + e.toString());
        }

        // Uses the same reply shape as startDownload and restartDownload: a result code, an empty
        // data array and the message.
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("'result':").append(result).append(",");
        builder.append("'data':[],");
        builder.append("'msg':").append("'" + msg + "'");
        builder.append("}");

        return builder.toString();
    }

    /**
     * Hands the record to the manager's removeRecord and keeps it in the local list, adding it if
     * it is not there yet. result is 0 when the request has a url and a manager exists, and -1
     * otherwise or on an exception. restartAppBatch ignores the reply built here.
     */
    private String restartDownload(JSONObject obj) {
        String msg;
        int result = -1;

        try {
            DownloadInfo destInfo = new DownloadInfo(obj);
            if (!TextUtils.isEmpty(destInfo.url) && downloadManager != null) {
                result = 0;
                msg = "success";
                downloadManager.removeRecord(destInfo);
                if (!downloadInfos.contains(destInfo)) {
                    downloadInfos.add(destInfo);
                }
            } else {
                msg = "restartDownload fail app url or mDownload is empty";
                logger.error("AppApiPlugin", "restartDownload failed, url is empty");
            }

        } catch (Exception e) {
            result = -1;
            msg = "restartDownload exception";
            logger.error("AppApiPlugin", "restartDownload exception:" + e.toString());
        }

        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("'result':").append(result).append(",");
        builder.append("'data':[],");
        builder.append("'msg':").append("'" + msg + "'");
        builder.append("}");

        return builder.toString();
    }

    /**
     * Registers the request with the manager through addRecord and tracks it locally without
     * duplicates. It uses the same url and manager checks as restartDownload, so with a non-empty
     * url and a manager present the reply is {'result':0,'data':[],'msg':'success'}.
     */
    private String startDownload(JSONObject obj) {
        String msg;
        int result = -1;

        try {
            DownloadInfo destInfo = new DownloadInfo(obj);
            if (!TextUtils.isEmpty(destInfo.url) && downloadManager != null) {
                result = 0;
                msg = "success";
                downloadManager.addRecord(destInfo);
                if (!downloadInfos.contains(destInfo)) {
                    downloadInfos.add(destInfo);
                }
            } else {
                msg = "startDownload fail app url or mDownload is empty";
                logger.error("AppApiPlugin", "startDownload failed, url is empty");
            }
        } catch (Exception e) {
            result = -1;
            msg = "startDownload exception";
            logger.error("AppApiPlugin", "startDownload exception:" + e.toString());
        }

        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("'result':").append(result).append(",");
        builder.append("'data':[],");
        builder.append("'msg':").append("'" + msg + "'");
        builder.append("}");

        return builder.toString();
    }

    /**
     * DownloadListener2 onError
     *
     * @param state       下载状态值
     * @param packageName App包名
     */
    @Override
    public void onError(int state, String packageName) {
        logger.debug("AppApiPlugin", "onInstall state=" + state + ",packageName=" + packageName);

        try {
            // Though reported through onError, the payload is tagged as an onInstall event
            // carrying the state and package name, and the same text goes to every registered web
            // view.
            JSONObject obj = new JSONObject();
            obj.put("eventName", "onInstall");
            obj.put("state", state);
            obj.put("packageName", packageName);

            if (registerCallbacks != null && registerCallbacks.size() > 0) {
                for (Map.Entry<String, RegisterInfo> item : registerCallbacks.entrySet()) {
                    RegisterInfo registerInfo = item.getValue();
                    if (registerInfo != null && !TextUtils.isEmpty(registerInfo.webId)) {
                        HybridManager.getInstance().dispatchPluginCall(registerInfo.webId, registerInfo.callback, obj.toString());
                    } else {
                        logger.error("AppApiPlugin", "onInstall callJs error registerInfo is invalid");
                    }
                }
            }
        } catch (JSONException e) {
            logger.error("AppApiPlugin", "onInstall error:" + e.getMessage());
        }
    }

    /**
     * DownloadListener2 onChanged
     */
    @Override
    public void onChanged(DownloadInfo destInfo) {
        logger.debug("AppApiPlugin", "onDownloadStateChange downloadInfo=" + destInfo);
        // Null records, and records without a url, are dropped before any listener is told.
        if (destInfo == null || TextUtils.isEmpty(destInfo.url)) {
            logger.error("AppApiPlugin", "onDownloadStateChange params error");
            return;
        }

        try {
            JSONObject obj = destInfo.toJson();
            if (obj != null) {
                // Adds the event name to the record's own JSON and sends the result to every
                // registered callback.
                obj.put("eventName", "onDownloadStateChange");

                if (registerCallbacks != null && registerCallbacks.size() > 0) {
                    for (Map.Entry<String, RegisterInfo> item : registerCallbacks.entrySet()) {
                        RegisterInfo registerInfo = item.getValue();
                        if (registerInfo != null && !TextUtils.isEmpty(registerInfo.webId)) {
                            HybridManager.getInstance().dispatchPluginCall(registerInfo.webId, registerInfo.callback, obj.toString());
                        } else {
                            logger.error("AppApiPlugin", "onInstall callJs error registerInfo is invalid");
                        }
                    }
                }
            } else {
                logger.error("AppApiPlugin", "onDownloadStateChange destInfo toJson error");
            }
        } catch (JSONException e) {
            logger.error("AppApiPlugin", "onDownloadStateChange error:" + e.getMessage());
        }
    }

    @Override
    protected void init() {
        super.init();
        // The logger is set before this plugin subscribes as a listener, because the callbacks log
        // as soon as events arrive.
        logger = HybridAccessor.getLogger();
        if (downloadManager != null) {
            downloadManager.addListener(this);
        }
    }

    @Override
    protected void onDetach(WebViewHost view) {
        super.onDetach(view);
        // 回调以 webId 为键注册
        String webId = view.getWebId();
        if (webId != null) {
            // Dropping the entry stops events going to a web view that has been detached.
            registerCallbacks.remove(webId);
        }
    }

    @Override
    protected void onAttach(WebViewHost view) {
        super.onAttach(view);
        if (downloadManager != null) {
            // Rewraps the manager's records on each attach and discards the earlier local list.
            // synchronizedList returns a view backed by that list, so local adds and removes
            // change the manager's records too.
            downloadInfos = Collections.synchronizedList(downloadManager.getRecords());
        }
    }

    @Override
    protected void handleJsRequest(WebViewHost browser, JsRequest request) {
        // A null host is logged and ignored, because the webId that keys callbacks comes from it.
        if (browser == null) {
            logger.warn("AppApiPlugin", "handleJsRequest error, webView is null");
            return;
        }

        handleRequest(browser.getWebId(), request);
    }

    public boolean handleRequest(String id, JsRequest request){
        // Only JsBridgeParams carry the module, method and args this plugin reads; any other
        // request type returns false.
        if (request instanceof JsBridgeParams) {
            return handleAppRequest(id, (JsBridgeParams) request);
        }

        return false;
    }

    @Override
    public String getModuleName() {
        return "app";
    }
}
