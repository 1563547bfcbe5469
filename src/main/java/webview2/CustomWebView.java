/*
 * Hosts hybrid web pages in the SDK WebView and layers extra behaviour over loading, script calls,
 * touch handling and teardown. Load requests pass through the plugin engine, HybridManager, a
 * sonic session client and timing traces before they reach the underlying WebView. The first load
 * differs from later ones because the shared firstLoad flag lets the plugin engine rewrite or
 * consume only that first request. Native-to-page calls are built as script strings and run on the
 * main thread by callJs. Touch and scroll callbacks go to an optional outer WebViewCallbackClient
 * and then to the SDK's super_* methods, while a gesture detector drives a pull-down over-scroll
 * at the top of the page. destroy() only marks the view, and the real release runs about a second
 * later, once the view is no longer attached to a window.
 */
package webview2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.Toast;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewCallbackClient;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.hybrid.HybridAccessor;
import app.hybrid.HybridManager;
import app.sonic.SonicSessionClientImpl;
import app.webview.WebViewLog;
import app.webview.WebViewManager;
import cookie.CookieChangeListener;
import pagetime.TimeRecorder;
import plugin.PluginEngine;
import util.CookieUtils;
import webview.ProxyUtils;
import webview.WebViewHost;

/**
 * webView
 */
public class CustomWebView extends WebView implements WebViewCallbackClient, WebViewHost {


    public static final String TAG = CustomWebView.class.getSimpleName();
    /**
     * Maps result codes 0 through 5 to message keys; shared by every instance and subclass because
     * it is static.
     */
    protected static HashMap<Integer, String> RECODE_MESSAGES = new HashMap<Integer, String>();
    /**
     * Shared by all instances; once set, whether by setCallJsTemplate or by invokeJs's lazy
     * default, every instance uses it, and it must contain the ((0)) and ((1)) placeholders that
     * invokeJs replaces.
     */
    private static String callJsTemplate = null;
    /**
     * url path
     */
    private static String lastLoadedUrl = null;

    static {
        RECODE_MESSAGES.put(0, "recode_successed");
        RECODE_MESSAGES.put(1, "recode_failed_permission_denied");
        RECODE_MESSAGES.put(2, "recode_failed_token_verify_time_out");
        RECODE_MESSAGES.put(3, "recode_failed_no_such_method");
        RECODE_MESSAGES.put(4, "recode_failed_params_error");
        RECODE_MESSAGES.put(5, "recode_failed_frequency_limit");
    }

    /**
     * True when the last onOverScrolled reported scrollY <= 0; reset to false when a pull-down
     * gesture ends.
     */
    protected boolean atTop;
    /**
     * CustomWebView
     */
    protected CustomWebView currentWebView;
    /**
     * Fed every event from dispatchTouchEvent so gestureListener can detect a pull-down at the top
     * of the page.
     */
    GestureDetector gestureDetector;
    OnOverScrollHandler overScrollHandler;
    OnScrollChangedListener scrollChangedListener;
    /**
     * 滚动监听
     */
    OnCustomScrollChangeListener customScrollListener;
    /**
     * webViewCallback
     */
    protected WebViewCallbackClient callbackClient;
    /**
     * SonicSessionClientImpl
     */
    protected SonicSessionClientImpl sonicSessionClient;
    /**
     * 插件引擎
     */
    protected PluginEngine pluginEngine;
    /**
     * 是否已销毁
     */
    protected boolean destroyed = false;
    /**
     * 是否处于暂停状态
     */
    private boolean paused = true;
    /**
     * Decides which of destroy() or onDetachedFromWindow schedules the delayed releaseWebView.
     */
    private boolean attachedToWindow = false;
    /**
     * 首次访问链接的控制器
     */
    private boolean firstLoad = true;
    /**
     * 页面是否可见
     */
    public boolean visible = false;
    /**
     * 关闭WebView的处理
     */
    public String onCloseHandler = "";
    /**
     * js回调函数
     */
    public String jsCallback = "";
    /**
     * 全局的event函数
     */
    public String globalEventCallback = "";
    /**
     * web页面的唯一标识
     */
    private String webId = "";
    /**
     * 页面的序列号
     */
    private int sequence = 0;
    /**
     * cookie监听
     */
    private CookieChangeListener cookieChangedListener;
    /**
     * webUiBaseProxy
     */
    private ProxyUtils.BaseProxy baseProxyImpl;
    /**
     * webUiBusinessProxy
     */
    private ProxyUtils.BusinessProxy businessProxyImpl;
    /**
     * url
     */
    private String webUrl;
    /**
     * 是否处于触摸滚动中
     */
    boolean touchScrolling = false;
    /**
     * Only onScroll does any work here; it starts or continues the pull-down over-scroll that
     * dispatchTouchEvent later ends.
     */
    GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // 顶部下滑 或者touchScrolling滚动中状态
            if ((atTop && distanceY < 0) || touchScrolling) {
                if (overScrollHandler != null) {
                    // The drag is damped by 1.5 and truncated to int, so a scroll of distanceY =
                    // -30 reports -20.
                    overScrollHandler.onOverScroll((int) (distanceY / 1.5));
                    // touchScrolling is only set when a handler exists, so with no handler touches
                    // are never diverted from the page.
                    touchScrolling = true;
                }
            }
            // Returning false keeps the detector from treating the scroll as consumed; the
            // diversion happens through touchScrolling instead.
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }
    };
    /**
     * 时间控制器
     */
    private TimeRecorder tracer;

    /**
     * init() assigns the id and sequence and registers the instance with HybridManager.
     */
    public CustomWebView(Context context) {
        super(context);
        init();
    }

    /**
     * Logs each newly loaded URL once; a call repeating the previous URL, across all instances
     * since lastLoadedUrl is static, is skipped, and so is null.
     */
    public static void recordLoadedUrl(String url) {
        if (url == null || url.equals(lastLoadedUrl)) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        lastLoadedUrl = url;
        // A 600-character URL is cut to its first 512 characters before logging.
        if (url.length() > 512) {
            url = url.substring(0, 512);
        }
        // Frame 0 is this method and frame 1 its caller, so frame 2 is the code that called that
        // caller; it is appended to show where the load came from.
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        if (stackTraceElements.length > 2) {
            url = url + "" + stackTraceElements[2].toString();
        }
        WebViewLog.info("webViewLoad", "cost:" + (System.currentTimeMillis() - currentTime) + " " + url);
    }

    /**
     * Replaces the template for all instances, so it affects invokeJs calls on every live view.
     */
    public static void setCallJsTemplate(String callJsTemplate) {
        CustomWebView.callJsTemplate = callJsTemplate;
    }

    @SuppressLint("ViewPostRunnableDetector")
    public void callJs(final String script) {
        if (this.destroyed) {
            return;
        }
        WebViewLog.info(TAG, "call javascript");
        // On the main thread the script runs at once, while other threads post it to the view's
        // queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                evaluateScript(script);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.post(new Runnable() {
                public void run() {
                    // destroyed is checked again because destroy() may run between posting and
                    // execution.
                    if (!CustomWebView.this.destroyed) {
                        try {
                            CustomWebView.this.evaluateScript(script);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * 通知插件处理事件
     *
     * @param param param
     * @return boolean
     */
    public boolean notifyPlugins(Map<String, Object> param) {
        // Returns false when no plugin engine is set; otherwise it returns the engine's answer for
        // event code 8 with the current URL.
        return this.pluginEngine != null && this.pluginEngine.handleEvent(this, this.getUrl(), 8, param);
    }

    @SuppressLint("InlinedApi")
    protected void init() {
        // The sequence comes from a counter shared by all hosts, so the webId stays distinct even
        // when two views are created in the same millisecond, for example WebView<millis>_7.
        this.sequence = WebViewHost.SEQUENCE_GENERATOR.incrementAndGet();
        this.webId = "WebView" + System.currentTimeMillis() + "_" + this.sequence;
        this.currentWebView = this;
        // Removes bridge objects that older system WebViews add by default, so page script cannot
        // call them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.removeJavascriptInterface("searchBoxJavaBridge_");
            this.removeJavascriptInterface("accessibility");
            this.removeJavascriptInterface("accessibilityTraversal");
        }
        this.gestureDetector = new GestureDetector(this.getContext(), this.gestureListener);
        // Registers this object with the SDK as its callback client; the overridden
        // setWebViewCallbackClient below stores an outer client instead, so both this class and
        // that client see every touch and scroll callback.
        super.setWebViewCallbackClient(this);
        this.setFadingEdgeLength(0);
        // Registration is undone in destroy().
        HybridManager.getInstance().addWebView(this);
    }

    public boolean isPaused() {
        return this.paused;
    }

    public boolean isResumed() {
        return !this.paused;
    }

    /**
     * Loads inline data with extra headers when the engine extension supports it; the base URL is
     * put through the first-load plugin step first.
     */
    public void loadDataWithHeaders(String baseUrl, String data, String mimeType, String encoding, String historyUrl, HashMap<String, String> headers) {
        if (this.firstLoad) {
            this.firstLoad = false;
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("url", baseUrl);
            // The plugin engine may consume the first load entirely, in which case nothing is
            // loaded.
            if (this.pluginEngine != null && this.pluginEngine.handleEventWithParams(this, map)) {
                return;
            }

            // The engine may have replaced the "url" entry in the map, so the base URL is read
            // back from it.
            baseUrl = (String) map.get("url");
        }

        // The header-capable path is used only when the extension exists and the reported engine
        // version is at least 43304; otherwise the headers are dropped.
        if (this.getX5WebViewExtension() != null && QbSdk.getTbsVersion(this.getRealContext()) >= 43304) {
            this.getX5WebViewExtension().loadDataWithBaseURLWithHeaders(baseUrl, data, mimeType, encoding, historyUrl, headers);
            WebViewLog.debug(TAG, "loadDataWithBaseURLAndHeader");
        } else {
            // firstLoad was cleared above, so this overridden call does not run the plugin step a
            // second time.
            this.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }

    }

    @Override
    public boolean clearCookies() {
        WebViewManager.getInstance().clearCookies();
        return true;
    }

    public void setIntent(Intent intent) {
    }

    /**
     * Loads a URL without the tracing, sonic and statistics steps of loadUrl; only the first call
     * goes through the plugin engine and syncs cookies for the resulting URL.
     */
    public void loadUrlDirect(String url) {
        if (!this.destroyed) {
            String realUrl = url;
            if (this.firstLoad) {
                this.firstLoad = false;
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("url", url);
                if (this.pluginEngine != null && this.pluginEngine.handleEventWithParams(this, map)) {
                    return;
                }

                realUrl = (String) map.get("url");
                HybridManager.getInstance().syncCookies(realUrl);
            }

            // Calling super skips this class's loadUrl override entirely.
            super.loadUrl(realUrl);
        }
    }

    /**
     * With func "onReady", obj empty and opt null, both objects become {} and the script calls
     * native.execEventCallback(quoted "onReady",{},{}) only if the page has defined
     * native.execEventCallback.
     */
    @Override
    @SuppressLint("ViewPostRunnableDetector")
    public void callJs(String func, String obj, String opt) {
        if (TextUtils.isEmpty(obj)) {
            obj = "{}";
        }

        if (TextUtils.isEmpty(opt)) {
            opt = "{}";
        }

        // 得到要执行的Js脚本
        final String script = "if(window.native && native.execEventCallback) {native.execEventCallback(" + CookieUtils.quote(func) + "," + obj + "," + opt + ")};";
        WebViewLog.info(CustomWebView.TAG, "dispatchJsEvent");

        // 开启时显示调用相关的信息
        if (HybridAccessor.enabled) {
            // The application context is captured so the posted toast does not depend on this
            // view's context.
            final Context appContext = this.getContext().getApplicationContext();

            this.post(new Runnable() {
                public void run() {
                    Toast.makeText(appContext, "分发JsEvent, script:" + script, Toast.LENGTH_SHORT).show();
                }
            });
        }
        this.callJs(script);
    }

    public void recordTrace(String key, long val) {
        if (this.tracer != null) {
            this.tracer.updateTime(key, val);
        }

    }

    /**
     * String.valueOf turns a null JSONObject into the text "null", which is not empty, so the page
     * receives a JavaScript null rather than {}.
     */
    @Override
    @SuppressLint("HardcodedStringDetector")
    public void sendEvent(String eventName, JSONObject param, JSONObject extraPayload) {
        this.callJs(eventName, String.valueOf(param), String.valueOf(extraPayload));
    }

    /**
     * Like the other callback methods here, the outer client runs first and then the SDK's default
     * behaviour through super_*.
     */
    @Override
    public void computeScroll(View view) {
        if (this.callbackClient != null) {
            this.callbackClient.computeScroll(view);
        }
        super.super_computeScroll();
    }

    @Override
    public boolean isWebViewDestroyed() {
        return this.destroyed;
    }

    /**
     * Marks the view destroyed and drops references, but leaves the SDK-level release to
     * releaseWebView; a second call does nothing.
     */
    @Override
    public void destroy() {
        if (!this.destroyed) {
            this.destroyed = true;
            this.currentWebView = null;
            if (this.sonicSessionClient != null) {
                this.sonicSessionClient = null;
            }
            HybridManager.getInstance().removeWebView(this);
            // A detached view is released after a one-second delay on the main looper; an attached
            // view is released instead by onDetachedFromWindow once it leaves the window.
            if (!this.attachedToWindow) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        WebViewLog.info(TAG, "webview real destroy now");
                        CustomWebView.this.releaseWebView();
                    }
                }, 1000L);
            }

        }
    }

    /**
     * Gives plugins (event code 4) and the gesture detector every event, then either diverts the
     * touch to the pull-down handler or passes it to the outer client and the page.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event, View view) {
        boolean isHandle = false;
        boolean superDispatchFlag = false;

        try {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("event", event);
            if (this.pluginEngine != null) {
                this.pluginEngine.handleEvent(this, this.getUrl(), 4, param);
            }
            this.gestureDetector.onTouchEvent(event);
            // Lifting or cancelling the touch ends a pull-down, notifies the handler and clears
            // atTop so the next gesture needs a new over-scroll report.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (this.overScrollHandler != null && this.touchScrolling) {
                    this.overScrollHandler.onTouchRelease();
                    this.touchScrolling = false;
                    this.atTop = false;
                }
            }

            // During a pull-down neither the outer client nor the page sees the event.
            if (!this.touchScrolling) {
                if (this.callbackClient != null) {
                    isHandle = this.callbackClient.dispatchTouchEvent(event, view);
                }

                if (!isHandle) {
                    // The page's own dispatch runs only when the outer client did not handle the
                    // event.
                    superDispatchFlag = super.super_dispatchTouchEvent(event);
                }

                isHandle = isHandle || superDispatchFlag;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Returns false while a pull-down is in progress, whatever the handlers returned.
        return !this.touchScrolling && isHandle;
    }

    /**
     * Calls a page-level function window[func] with the given arguments, using callJsTemplate; an
     * empty func only logs a warning with a stack trace.
     */
    @Override
    @SuppressLint({"HardcodedStringDetector", "ViewPostRunnableDetector"})
    public void invokeJs(final String func, final String... args) {
        // 开启时显示调用相关的信息
        if (HybridAccessor.enabled) {
            final Context appContext = getContext().getApplicationContext();

            post(new Runnable() {
                @Override
                public void run() {
                    StringBuilder argsBuilder = new StringBuilder("");
                    for (String arg : args) {
                        argsBuilder.append(arg);
                        argsBuilder.append(", ");
                    }
                    String argsStr = argsBuilder.toString();
                    Toast.makeText(appContext, "回调js, callback:" + func + " args={" + argsStr + "}", Toast.LENGTH_SHORT).show();
                }
            });
        }

        if (TextUtils.isEmpty(func)) {
            WebViewLog.warn(TAG, CookieUtils.getStackTraceString(new Throwable("func is empty")));
        } else {
            // The default template calls window[cb] with every argument after the first, and only
            // if that function exists.
            if (callJsTemplate == null) {
                callJsTemplate = "(function(cb) {window[cb] && window[cb].apply(window, [].slice.call(arguments, 1));}).apply(window, [((0)), ((1))]);";
            }

            StringBuilder sbArgs = new StringBuilder();
            // Arguments are joined with commas as raw script text, so strings must already be
            // quoted: {"1", "'a'"} becomes 1,'a'. No arguments, or an empty first argument, gives
            // void(0) and drops any later arguments.
            if (args != null && args.length > 0 && !"".equals(args[0])) {
                sbArgs.append(args[0]);

                int length = args.length;

                for (int i = 1; i < length; ++i) {
                    sbArgs.append(',');
                    sbArgs.append(args[i]);
                }
            } else {
                sbArgs.append("void(0)");
            }

            // 拼接script
            String script = callJsTemplate.replace("((0))", CookieUtils.quote(func)).replace("((1))", sbArgs);
            // Goes through callJs, so the call is dropped after destroy and posted to the main
            // thread when needed.
            this.callJs(script);
        }
    }

    /**
     * Always reports the intent as handled after preparing cookies through WebViewManager.
     */
    @Override
    public boolean handleIntent(WebViewHost host, String page, Map<String, Object> params, Intent intent) {
        WebViewManager.getInstance().prepareCookies(host, page, params, intent);
        return true;
    }

    @Override
    public ProxyUtils.BaseProxy getBaseProxyImpl() {
        return this.baseProxyImpl;
    }

    @Override
    public ProxyUtils.BusinessProxy getBusinessProxyImpl() {
        return this.businessProxyImpl;
    }

    @Override
    public CookieChangeListener getCookieChangedListener() {
        return this.cookieChangedListener;
    }

    public String getGlobalEventCallback() {
        return this.globalEventCallback;
    }

    public String getJsCallback() {
        return this.jsCallback;
    }

    public String getOnCloseHandler() {
        return this.onCloseHandler;
    }

    /**
     * The page name is the generated webId, not anything taken from the loaded page.
     */
    public String getPageName() {
        return this.getWebId();
    }

    @Override
    public PluginEngine getPluginEngine() {
        return this.pluginEngine;
    }

    @Override
    public Context getRealContext() {
        // Views created with a MutableContextWrapper return the wrapped base context, so callers
        // get the actual Activity or application context.
        return this.getContext() instanceof MutableContextWrapper ? ((MutableContextWrapper) this.getContext()).getBaseContext() : this.getContext();
    }

    public int getSequence() {
        return this.sequence;
    }

    /**
     * 获取WebId
     *
     * @return WebId
     */
    @Override
    public String getWebId() {
        return this.webId;
    }

    public SonicSessionClientImpl getSonicSessionClient() {
        return this.sonicSessionClient;
    }

    @Override
    public TimeRecorder getTracer() {
        return this.tracer;
    }

    /**
     * 获取网页的可见性
     *
     * @return 网页的可见性
     */
    public boolean getVisible() {
        return this.visible;
    }

    @Override
    public String getWebPDecodeType() {
        // With the engine extension present the type is fixed; otherwise it is "System" when a
        // system WebP version is reported and an empty string when not.
        if (this.getX5WebViewExtension() != null) {
            return "QQBrowser";
        } else {
            return CookieUtils.getSystemWebPVersion() != null ? "System" : "";
        }
    }

    @Override
    public int[] getWebPVersion() {
        // Returns an empty array when the extension is present; otherwise it returns whatever
        // CookieUtils reports, which may be null.
        return this.getX5WebViewExtension() != null ? new int[]{} : CookieUtils.getSystemWebPVersion();
    }

    /**
     * 获取Web的网址
     *
     * @return 网址
     */
    @Override
    public String getWebUrl() {
        return this.webUrl;
    }

    @Override
    public void goBack() {
        // Plugins are notified through notifyPlugins (event code 8) with target 2 before
        // navigation.
        Map<String, Object> map = new HashMap<String, Object>(1);
        map.put("target", 2);
        this.notifyPlugins(map);
        // Any load in progress is stopped before going back.
        super.stopLoading();
        super.goBack();
    }

    /**
     * Runs the same first-load plugin step as the other load methods, with the base URL as the
     * "url" entry.
     */
    @Override
    public void loadData(String baseUrl, String data, String encoding) {
        if (this.firstLoad) {
            this.firstLoad = false;
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("url", baseUrl);
            if (this.pluginEngine != null && this.pluginEngine.handleEventWithParams(this, map)) {
                return;
            }

            baseUrl = (String) map.get("url");
        }

        super.loadData(baseUrl, data, encoding);
    }

    /**
     * Runs the first-load plugin step on the base URL before loading; loadDataWithHeaders falls
     * back to this method.
     */
    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (this.firstLoad) {
            this.firstLoad = false;
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("url", baseUrl);
            if (this.pluginEngine != null && this.pluginEngine.handleEventWithParams(this, map)) {
                return;
            }

            baseUrl = (String) map.get("url");
        }

        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * 要加载的url
     *
     * @param _url url
     */
    @Override
    public void loadUrl(String _url) {
        // After destroy() the URL is not loaded; only the start-time marks are recorded.
        if (this.destroyed) {
            if (this.tracer != null) {
                this.tracer.markCurrentTime("startLoadUrlTime");
            }
            this.recordTrace("webStartLoadUrlTime", System.currentTimeMillis());
        } else {
            // The URL is first passed through the statistics object's getPluginValue, and every
            // later step uses the result.
            String newUrl = HybridManager.getInstance().getStatistics().getPluginValue(_url);
            SystemClock.uptimeMillis();
            // HybridManager.handleUrl runs for the first load and for later loads whose URL
            // differs from the current page; if the page has no URL yet, it is skipped on later
            // loads.
            if (this.firstLoad) {
                this.firstLoad = false;
                HybridManager.getInstance().handleUrl(this, newUrl);
            } else {
                if (this.currentWebView.getUrl() != null && !this.currentWebView.getUrl().equals(newUrl)) {
                    HybridManager.getInstance().handleUrl(this, newUrl);
                }
            }

            if (this.tracer != null) {
                this.tracer.markCurrentTime("webViewGetKeyTime");
            }
            // The "http" prefix also matches https; other schemes, such as javascript:, are not
            // recorded.
            if (newUrl != null && (newUrl.startsWith("http") || newUrl.startsWith("data:"))) {
                recordLoadedUrl(CookieUtils.formatUrl(newUrl));
            }

            WebViewLog.info("WEB_VIEW_CHECK", "CustomWebView loadUrl url:" + CookieUtils.formatUrl(newUrl));
            if (this.tracer != null) {
                this.tracer.markCurrentTime("startLoadUrlTime");
            }
            this.recordTrace("webStartLoadUrlTime", System.currentTimeMillis());
            // When the sonic session matches the URL and can intercept it, nothing is loaded here.
            // Otherwise the plugin engine, if set, may take the URL through handleJsRequest, and
            // only if it does not is the URL loaded.
            if (this.sonicSessionClient != null && this.sonicSessionClient.getSession().matchesUrl(newUrl) && this.sonicSessionClient.getSession().canIntercept()) {
                WebViewLog.info("SonicImpl_CustomWebView", "loadUrl intercept by sonic client.");
            } else if (this.pluginEngine == null) {
                super.loadUrl(newUrl);
            } else if (this.pluginEngine.handleJsRequest(this, newUrl)) {
                WebViewLog.info(TAG, "handlerJsRequest");
            } else {
                super.loadUrl(newUrl);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set after super so that a destroy() during attachment still defers release to
        // detachment.
        this.attachedToWindow = true;
    }

    @Override
    @SuppressLint("ViewPostRunnableDetector")
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attachedToWindow = false;
        // A view destroyed while attached is released one second after it leaves the window.
        if (this.destroyed) {
            this.postDelayed(new Runnable() {
                public void run() {
                    WebViewLog.info(CustomWebView.TAG, "webview real destroy now");
                    CustomWebView.this.releaseWebView();
                }
            }, 1000L);
        }

    }

    /**
     * The view intercepts the event if either the outer client or the SDK's default handling asks
     * for it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event, View view) {
        boolean flag = false;
        if (this.callbackClient != null) {
            flag = this.callbackClient.onInterceptTouchEvent(event, view);
        }

        return flag || super.super_onInterceptTouchEvent(event);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        // Marks the page as at its top, or pulled above it, which lets gestureListener start a
        // pull-down.
        this.atTop = scrollY <= 0;
        if (this.callbackClient != null) {
            this.callbackClient.onOverScrolled(scrollX, scrollY, clampedX, clampedY, view);
        }

        super.super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public void onPause() {
        // The flag is set before super.onPause() so isPaused() already reports true while pause
        // handling runs; plugins then get event code 6.
        this.paused = true;
        super.onPause();
        if (this.pluginEngine != null) {
            this.pluginEngine.handleEvent(this, this.getUrl(), 6, null);
        }

    }

    @Override
    public void onResume() {
        // Mirrors onPause: the flag is cleared first and plugins get event code 5 after
        // super.onResume().
        this.paused = false;
        super.onResume();
        if (this.pluginEngine != null) {
            this.pluginEngine.handleEvent(this, this.getUrl(), 5, null);
        }
    }

    /**
     * 滚动时
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldL, int oldT) {
        // This is the View-level scroll callback and feeds only customScrollListener; the SDK
        // callback version below feeds the other listeners.
        super.onScrollChanged(l, t, oldL, oldT);
        if (this.customScrollListener != null) {
            this.customScrollListener.onCustomScroll(l, t, oldL, oldT);
        }
    }

    /**
     * An up or cancel event during a pull-down is reported as consumed without reaching the page's
     * default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event, View view) {
        boolean flag = false;
        if (this.callbackClient != null) {
            flag = this.callbackClient.onTouchEvent(event, view);
        }
        // 触碰离开屏幕
        return flag || (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && this.touchScrolling || super.super_onTouchEvent(event);
    }

    /**
     * The outer client may claim the over-scroll; otherwise the SDK's default handling decides the
     * result.
     */
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        boolean flag = false;
        if (this.callbackClient != null) {
            flag = this.callbackClient.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent, view);
        }

        return flag || super.super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public void setCookieChangedListener(CookieChangeListener listener) {
        this.cookieChangedListener = listener;
    }

    /**
     * 设置GlobalCallback
     *
     * @param param
     */
    public void setGlobalEventCallback(String param) {
        this.globalEventCallback = param;
    }

    /**
     * 设置JSCallback
     *
     * @param param jsCallback
     */
    public void setJsCallback(String param) {
        this.jsCallback = param;
    }

    public void setOnCloseHandler(String param) {
        this.onCloseHandler = param;
    }

    public void setOnCustomScrollChangeListener(OnCustomScrollChangeListener scrollListener) {
        this.customScrollListener = scrollListener;
    }

    public void setOnOverScrollHandler(OnOverScrollHandler param) {
        this.overScrollHandler = param;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener param) {
        this.scrollChangedListener = param;
    }

    /**
     * 设置插件引擎
     *
     * @param engine 插件引擎
     */
    public void setPluginEngine(PluginEngine engine) {
        // Only the first engine is kept, and onPageStart runs once, when it is attached; later
        // calls are ignored.
        if (this.pluginEngine == null) {
            this.pluginEngine = engine;
            engine.onPageStart(this);
        }
    }

    public void setSonicSessionClient(SonicSessionClientImpl sonicSessionClient) {
        this.sonicSessionClient = sonicSessionClient;
    }

    public void setTracer(TimeRecorder webPageTime) {
        // Only the first non-null recorder is kept.
        if (this.tracer == null && webPageTime != null) {
            this.tracer = webPageTime;
        }
    }

    public void setViewWidth(int width) {
    }

    /**
     * 设置基础的代理
     *
     * @param proxy
     */
    public void setWebUiBaseProxy(ProxyUtils.BaseProxy proxy) {
        this.baseProxyImpl = proxy;
    }

    /**
     * 设置业务代理
     *
     * @param proxy
     */
    public void setWebUiBusinessProxy(ProxyUtils.BusinessProxy proxy) {
        this.businessProxyImpl = proxy;
    }

    /**
     * 设置网址
     *
     * @param param
     */
    public void setWebUrl(String param) {
        this.webUrl = param;
    }

    @Override
    public void setWebViewCallbackClient(WebViewCallbackClient param) {
        // Stores the outer client only; the SDK keeps this object, registered in init(), as its
        // callback client.
        this.callbackClient = param;
    }

    /**
     * 手指滚动
     */
    @Override
    public void onScrollChanged(int l, int t, int oldL, int oldT, View view) {
        // Default scroll handling runs first, then the listener, then the outer client.
        super.super_onScrollChanged(l, t, oldL, oldT);
        if (this.scrollChangedListener != null) {
            this.scrollChangedListener.onScrollChanged(l, t, oldL, oldT, view);
        }
        if (this.callbackClient != null) {
            this.callbackClient.onScrollChanged(l, t, oldL, oldT, view);
        }
    }

    @Override
    public View getCustomView() {
        // The host's view is this WebView itself.
        return this;
    }

    /**
     * From API 19 the script runs through evaluateJavascript with no result callback; older
     * versions load a javascript: URL through super so this class's loadUrl logic is skipped.
     */
    private void evaluateScript(String script) {
        if (Build.VERSION.SDK_INT >= 19) {
            this.evaluateJavascript(script, null);
        } else {
            super.loadUrl("javascript:" + script);
        }

    }

    /**
     * Performs the SDK-level release that destroy() defers. An exception anywhere is logged, and
     * the steps after it, including super.destroy(), do not run.
     */
    private void releaseWebView() {
        try {
            AccessibilityManager accessibilityManager = (AccessibilityManager) this.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            // 系统内核下释放无障碍的语音合成, 避免泄漏
            if (accessibilityManager.isEnabled() && Build.VERSION.SDK_INT < 20 && this.getWebViewClientExtension() == null) {
                // On the system core below API 20, with accessibility enabled, reflection walks
                // from the wrapped system WebView through its provider and accessibility injector
                // to the text-to-speech object.
                Field sysWebViewField = WebView.class.getDeclaredField("mSysWebView");
                sysWebViewField.setAccessible(true);
                Object sysWebViewObj = sysWebViewField.get(this);
                Field mProviderField = android.webkit.WebView.class.getDeclaredField("mProvider");
                mProviderField.setAccessible(true);
                Object mProvider = mProviderField.get(sysWebViewObj);
                Field mAccessibilityInjectorField = Class.forName("android.webkit.WebViewClassic").getDeclaredField("mAccessibilityInjector");
                mAccessibilityInjectorField.setAccessible(true);
                Object mAccessibilityInjector = mAccessibilityInjectorField.get(mProvider);
                Field mTextToSpeechField = Class.forName("android.webkit.AccessibilityInjector").getDeclaredField("mTextToSpeech");
                mTextToSpeechField.setAccessible(true);
                Object mTextToSpeech = mTextToSpeechField.get(mAccessibilityInjector);
                // The injector's reference is cleared before shutdown so the injector no longer
                // holds the object.
                if (mTextToSpeech != null) {
                    mTextToSpeechField.set(mAccessibilityInjector, null);
                    Method shutdownMethod = Class.forName("android.webkit.AccessibilityInjector$TextToSpeechWrapper").getDeclaredMethod("shutdown");
                    shutdownMethod.setAccessible(true);
                    shutdownMethod.invoke(mTextToSpeech);
                }
            }

            // The proxies are released only after the underlying view is destroyed.
            super.destroy();
            this.businessProxyImpl = null;
            this.baseProxyImpl = null;
        } catch (Exception ex) {
            WebViewLog.error(TAG, "" + ex.toString());
            ex.printStackTrace();
        }

    }

    /**
     * Receives the View-level scroll positions from onScrollChanged(int, int, int, int).
     */
    interface OnCustomScrollChangeListener {
        void onCustomScroll(int l, int t, int oldL, int oldT);
    }

    /**
     * onOverScroll receives each damped pull-down distance, and onTouchRelease is called once when
     * the finger lifts or the gesture is cancelled.
     */
    interface OnOverScrollHandler {
        void onOverScroll(int distance);

        void onTouchRelease();
    }

    /**
     * 自定义手指滚动的接口
     */
    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldL, int oldT, View view);
    }
}
