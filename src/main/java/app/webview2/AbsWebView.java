/*
 * Wraps a CustomWebView with the setup, callbacks and teardown a hybrid page needs, and leaves
 * only the title callback to subclasses. The owner first calls doOnCreate with the launching
 * intent, which may open a Sonic session. It then calls buildBaseWebView to start the plugin
 * engine, apply settings and attach the clients, and later the pause, resume and destroy hooks.
 * Page, progress, error and file-chooser events come in through the inner clients. They are
 * forwarded to the optional WebEventListener and, for most of them, to the web view's PluginEngine
 * with an integer event code. Fullscreen video state and the last main-page URL live in fields
 * shared by these paths.
 */
package app.webview2;

import static app.webview.WebViewLog.debug;
import static app.webview.WebViewLog.error;
import static app.webview.WebViewLog.info;
import static app.webview.WebViewLog.warn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.hybrid.HybridAccessor;
import app.hybrid.HybridManager;
import app.sonic.SonicSessionClientImpl;
import session.SessionConfig;
import te.l_2;
import contextutil.ActivityUtils;
import util.CookieUtils;
import app.webview.WebViewManager;
import app.webview.chrome.ChromeClientController;
import app.webview.listener.WebEventListener;
import webview2.CustomWebView;
import webview2.SafeFrameLayout;
import webview2.WebPageConfig;
import js.bridge.HandlerProvider;
import pagetime.PageTimeRecorder;
import pagetime.TimeRecorder;
import plugin.PluginEngine;
import webview.WebViewHost;

public abstract class AbsWebView {
    public WebPageConfig webPageConfig;
    public CustomWebView webView;
    protected Context context;
    protected WebEventListener webEventListener;
    /**
     * Counts intercepted requests that reach the end of doInterceptRequest without a response. It
     * starts at 1, not 0, and Sonic and JS bridge hits are not counted.
     */
    protected int interceptMissCount = 1;

    /**
     * Collects named timings: build step durations from buildBaseWebView, and page start and
     * finish times from the page callbacks.
     */
    protected TimeRecorder timeRecorder = new PageTimeRecorder();

    /**
     * Cleared by the first request that gets past Sonic and the bridge in doInterceptRequest, so
     * onFirstRequest runs once per instance.
     */
    private boolean firstRequest = true;

    private boolean firstPageStart = true;

    private boolean longClickPopupEnabled = false;

    /**
     * When true, showing and hiding fullscreen video leaves the window's FLAG_FULLSCREEN bit alone
     * and changes only the orientation.
     */
    private boolean fullscreenKept = false;

    /**
     * Its scheme, host and path decide in isIndexUrl whether an error belongs to the main page. It
     * is set by setCurrentUrl and by each http or https navigation in shouldOverrideUrlLoading.
     */
    private String currentUrl = "";

    /**
     * Non-null only if doOnCreate created a session. doInterceptRequest consults it first, page
     * finish is reported to it, initWebView binds it, and doOnDestroy destroys and clears it.
     */
    private SonicSessionClientImpl sonicSession;

    /**
     * Created once and then reused, so repeated bindChromeClient calls attach the same controller;
     * doOnDestroy releases it.
     */
    private ChromeClientController chromeClientController;

    private Handler handler = new Handler(Looper.getMainLooper());

    protected ProgressBar progressBar;

    /**
     * The view the page supplies for fullscreen video. It goes into videoContainer, a black layout
     * added to the activity decor view once and afterwards only hidden, never removed here.
     */
    private View customView;

    private FrameLayout videoContainer;

    /**
     * Non-null exactly while a custom view is shown. showCustomView uses it to refuse a second
     * request, and hideCustomView uses it to know there is something to hide.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Requested orientation captured before entering fullscreen video and restored on hide.
     */
    private int savedOrientation;

    /**
     * Holds only the FLAG_FULLSCREEN bit of the window flags from before fullscreen video, so it
     * is either 0 or that flag.
     */
    private int savedWindowFlags;

    /**
     * Created on first use. Each resource report overwrites the same four keys, so it holds only
     * the latest values.
     */
    private HashMap<String, Object> extraData;

    /**
     * Only stores the context. webView must be assigned before buildBaseWebView, because the bind
     * steps use it without a null check.
     */
    AbsWebView(Context context) {
        this.context = context;
    }

    /**
     * Maps chrome client events onto this class. Progress hides the bar and notifies the listener,
     * titles go to the abstract onReceivedTitle2, custom view calls drive the fullscreen video
     * handling, and file chooser calls go to the listener.
     */
    private void bindChromeClient() {
        if (chromeClientController == null) {
            chromeClientController = new ChromeClientController() {

                @Override
                public View getVideoLoadingProgressView() {
                    return getVideoLoadingView();
                }

                @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                    info("AbsWebView", "onGeolocationPermissionsShowPrompt:" + origin);
                    onGeolocationPrompt(origin, callback);
                }

                @Override
                public void onHideCustomView() {
                    info("AbsWebView", "hide custom view called");
                    hideCustomView();
                }

                @Override
                public void onProgressChanged(WebView paramWebView, int newProgress) {
                    debug("AbsWebView", "onProgressChanged:" + newProgress);
                    // Only an exact 100 hides the bar; this callback never shows it, which is left
                    // to callers of setProgressBarVisible.
                    if (newProgress == 100) {
                        setProgressBarVisible(false);
                    }
                    // A web view that is not a WebViewHost still gets its bar hidden but reaches
                    // no listener.
                    if (paramWebView instanceof WebViewHost) {
                        notifyProgressChanged((WebViewHost) paramWebView, newProgress);
                    }
                }

                @Override
                public void onReceivedTitle(WebView paramWebView, String title) {
                    if (paramWebView instanceof WebViewHost) {
                        onReceivedTitle2((WebViewHost) paramWebView, title);
                    }
                }

                @SuppressLint({"InlinedApi"})
                @Override
                public void onShowCustomView(View paramView, IX5WebChromeClient.CustomViewCallback paramCustomViewCallback) {
                    // This variant carries no orientation, so the full-sensor orientation is
                    // requested and the video can rotate with the device.
                    showCustom(paramView, ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, paramCustomViewCallback);
                }

                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                    // isDisabled returns false, so this guard lets the call through. Returning
                    // false tells the web view that no chooser was shown.
                    if (isDisabled()) {
                        warn("AbsWebView", "onShowFileChooser...return");
                        return false;
                    }
                    info("AbsWebView", "onShowFileChooser");
                    if (webView instanceof WebViewHost) {
                        return dispatchFileChooser((WebViewHost) webView, filePathCallback, fileChooserParams);
                    } else {
                        warn("AbsWebView", "onShowFileChooser failed, return");
                        return false;
                    }
                }

                @Override
                public void onShowCustomView(View paramView, int requestedOrientation, IX5WebChromeClient.CustomViewCallback paramCustomViewCallback) {
                    showCustom(paramView, requestedOrientation, paramCustomViewCallback);
                }

                private void showCustom(View paramView, int requestedOrientation, IX5WebChromeClient.CustomViewCallback paramCustomViewCallback) {
                    info("AbsWebView", "show custom view called");
                    showCustomView(paramView, requestedOrientation, paramCustomViewCallback);
                }

                /**
                 * openFileChooser callback
                 **/
                public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                    info("AbsWebView", "openFileChooser");
                    dispatchOpenFileChooser(valueCallback, acceptType, capture);
                }
            };
        }
        // The new or existing controller replaces whatever chrome client the web view had.
        this.webView.setWebChromeClient(chromeClientController);
    }

    private void bindWebViewClient() {
        // Builds a new client on each call. It routes request interception to doInterceptRequest
        // and inherits page, error and navigation handling from AbsWebViewClient.
        this.webView.setWebViewClient(new InterceptingWebViewClient(this));
    }

    /**
     * Masks most of each value that follows "key=" in a cookie header, keeping its first and last
     * characters; null or empty input gives an empty string. For "skey=abcdef; uin=1", the
     * lookbehind anchors after "skey=a". The greedy run then backs off until the next character is
     * not a semicolon, space or dollar sign, so "bcde" becomes "*" and the result is "skey=a*f;
     * uin=1".
     */
    private static String maskKeyValue(String cookieHeader) {
        if ((cookieHeader == null) || (cookieHeader.length() == 0)) {
            return "";
        }
        return cookieHeader.replaceAll("(?<=key=\\S)\\S+(?=[^; $])", "*");
    }

    /**
     * Applies the one-time configuration to webView. It returns early, leaving everything unset
     * including the Sonic binding, when HybridManager has no plugin loader or webView is null.
     */
    private void initWebView() {
        info("AbsWebView", "initWebView");
        PluginEngine localPluginLoader = HybridManager.getInstance().getPluginLoader();
        if (localPluginLoader == null) {
            warn("AbsWebView", "initWebView error, pluginEngine is Null");
            return;
        }
        CustomWebView localBaseWebView = this.webView;
        if (localBaseWebView == null) {
            warn("AbsWebView", "initWebView error, webView is Null");
            return;
        }
        localBaseWebView.setPluginEngine(localPluginLoader);
        localBaseWebView.setLayerType(View.LAYER_TYPE_NONE, null);
        localBaseWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        localBaseWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings localSettings = localBaseWebView.getSettings();
        String userAgent = localSettings.getUserAgentString();
        if (userAgent == null) {
            userAgent = "";
        }
        // Falls back to the network-type string when the token is empty. Only if both are empty
        // does the cache mode below become cache-only.
        String accountInfo = HybridAccessor.getUrlChecker().getToken();
        if (TextUtils.isEmpty(accountInfo)) {
            accountInfo = CookieUtils.getNetWorkTypeString(this.context);
        }
        int[] webpVersion = CookieUtils.getSystemWebPVersion();
        String webpUserAgent = "";
        // The X5 core gets a fixed WebP token. The system core gets the version from CookieUtils,
        // so {0, 6, 1} gives " WebP/0.6.1", and with neither the suffix is empty.
        IX5WebViewExtension x5Extension = localBaseWebView.getX5WebViewExtension();
        if (x5Extension != null) {
            webpUserAgent = " WebP/0.3.0";
        } else if (webpVersion != null) {
            webpUserAgent = String.format(" WebP/%d.%d.%d", webpVersion[0], webpVersion[1], webpVersion[2]);
        }
        // The final agent is the original agent, then the checker's agent text, then the WebP
        // token, joined with no added separators.
        localSettings.setUserAgentString(userAgent + HybridAccessor.getUrlChecker().getUserAgent() + webpUserAgent);
        info("AbsWebView", "webSettings UserAgent " + localSettings.getUserAgentString());
        localSettings.setSavePassword(false);
        localSettings.setSaveFormData(false);
        localSettings.setBuiltInZoomControls(true);
        localSettings.setUseWideViewPort(true);
        localSettings.setLoadWithOverviewMode(true);
        localSettings.setPluginState(WebSettings.PluginState.ON);
        localSettings.setAllowFileAccessFromFileURLs(false);
        localSettings.setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= 21) {
            localSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // zoom controls should be displayed only if multi-touch is not supported
        PackageManager localPackageManager = context.getPackageManager();
        boolean bool;
        try {
            // Any of the two multi-touch features hides the on-screen zoom buttons. If the package
            // manager throws, touch support counts as absent and the buttons are shown.
            bool = localPackageManager.hasSystemFeature("android.hardware.touchscreen.multitouch") ||
                    localPackageManager.hasSystemFeature("android.hardware.faketouch.multitouch.distinct");
        } catch (RuntimeException e) {
            bool = false;
        }
        localSettings.setDisplayZoomControls(!bool);

        localSettings.setPluginsEnabled(true);
        localSettings.setJavaScriptEnabled(true);
        localSettings.setAllowContentAccess(true);
        localSettings.setDatabaseEnabled(true);
        localSettings.setDomStorageEnabled(true);
        localSettings.setAppCacheEnabled(true);
        // With no token and no network-type string, pages load from cache only instead of from the
        // network.
        if (TextUtils.isEmpty(accountInfo)) {
            localSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        } else {
            localSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        // Everything after the last colon becomes a suffix for the storage folders: "abc:42" gives
        // "_42" and the folders "database_42" and "appcache_42". With no colon or a null value,
        // both folders use the plain names.
        String accountUid = HybridAccessor.getUrlChecker().getCurrentUrl();
        String dbPostfix = "";
        if (accountUid != null) {
            int i = accountUid.lastIndexOf(':');
            if (i > -1) {
                dbPostfix = "_" + accountUid.substring(i + 1);
            }
        }
        localSettings.setDatabasePath(context.getApplicationContext().getDir("database" + dbPostfix, Context.MODE_PRIVATE).getPath());
        localSettings.setAppCachePath(context.getApplicationContext().getDir("appcache" + dbPostfix, Context.MODE_PRIVATE).getPath());
        localSettings.setMediaPlaybackRequiresUserGesture(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Removes the interface registered under this name so page script cannot call it.
            localBaseWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        // A failure to take focus is ignored so setup continues.
        try {
            localBaseWebView.requestFocus();
        } catch (Exception localException) {
        }
        localBaseWebView.setFocusableInTouchMode(true);
        localBaseWebView.setDownloadListener(new WebDownloadListener(this));
        CookieSyncManager.createInstance(context.getApplicationContext());

        // Only the X5 core exposes the extension, so the scroll, touch, resource-report and
        // long-press hooks in WebViewClientExtensionProxy exist only there.
        if (localBaseWebView.getX5WebViewExtension() != null) {
            localBaseWebView.getX5WebViewExtension().setWebViewClientExtension(new WebViewClientExtensionProxy(localBaseWebView));
            if (HybridAccessor.isWifiOnly()) {
                info("AbsWebView_Web_qqbrowser_core", "Current WebView core is X5");
            }
        } else {
            if (HybridAccessor.isWifiOnly()) {
                info("AbsWebView_Web_qqbrowser_core", "Current WebView core is System");
            }
        }
        // bind sonic if possible
        if (this.sonicSession != null) {
            this.sonicSession.bindWebView(this.webView);
            info("SonicImpl_AbsWebView", "initWebView: bind webview.");
        }
    }

    private boolean isIndexUrl(String url) {
        if (webView == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(currentUrl)) {
            warn("AbsWebView", "judgeIndex, null url");
            return false;
        }
        PluginEngine pluginEngine = webView.getPluginEngine();
        if (pluginEngine == null || pluginEngine.isSchemeAvailable(webView, url)) {
            warn("AbsWebView", "judgeIndex, wrong scheme, url=" + url);
            return false;
        }
        Uri openUrl = Uri.parse(currentUrl);
        Uri curRequestUrl = Uri.parse(url);
        if (openUrl != null && TextUtils.equals(openUrl.getScheme(), curRequestUrl.getScheme())
                && TextUtils.equals(openUrl.getHost(), curRequestUrl.getHost())
                && TextUtils.equals(openUrl.getPath(), curRequestUrl.getPath())) {
            info("AbsWebView", "judgeIndex, index url=" + url);
            return true;
        }
        return false;
    }

    private View getVideoLoadingView() {
        return null;
    }

    /**
     * Reverses showCustomView. It hides and empties the container and notifies the page through
     * the callback, then restores the fullscreen bit and the orientation.
     */
    private void hideCustomView() {
        if (customViewCallback == null) {
            return;
        }
        customView.setKeepScreenOn(false);
        videoContainer.setVisibility(View.GONE);
        customViewCallback.onCustomViewHidden();
        try {
            videoContainer.removeAllViews();
        } catch (Exception localException) {
        }
        Activity localActivity = ActivityUtils.getActivity(context);
        if (localActivity == null) {
            warn("AbsWebView", "can not get activity from current context");
            return;
        }
        if (!this.fullscreenKept) {
            // The mask limits the change to the fullscreen bit: a saved 0 clears FLAG_FULLSCREEN,
            // and a saved FLAG_FULLSCREEN sets it again.
            localActivity.getWindow().setFlags(this.savedWindowFlags, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        localActivity.setRequestedOrientation(this.savedOrientation);
        this.customView = null;
        this.customViewCallback = null;
    }

    // 新内核回调函数
    private Object onMiscCallBackNew(WebViewHost paramWebViewHost, String method, Bundle paramBundle, Object performanceData, Object requestData, Object responseData, Object errorCode) {
        // Logs the timing bundle. When the host has a plugin engine, it also stores the four
        // report objects in extraData; the result is null either way.
        info("AbsWebView_MiscCallBack", "onMiscCallBack new");
        recordStgwTimes(paramBundle);
        if (paramWebViewHost != null) {
            PluginEngine localPluginLoader = paramWebViewHost.getPluginEngine();
            if (localPluginLoader != null) {
                if (this.extraData == null) {
                    this.extraData = new HashMap(4);
                }
                this.extraData.put("performanceData", performanceData);
                this.extraData.put("requestData", requestData);
                this.extraData.put("responseData", responseData);
                this.extraData.put("errorCode", errorCode);
            } else {
                debug("AbsWebView", "WebCoreDump No JS plugin engine to web core dump");
            }
        }
        return null;
    }

    // 老内核回调函数
    private Object onMiscCallBackOld(WebViewHost paramWebViewHost, String method, Bundle paramBundle) {
        // Reached from the older extension callback, which carries only the bundle, so only the
        // timing is logged.
        info("AbsWebView_MiscCallBack", "onMiscCallBack old");
        recordStgwTimes(paramBundle);
        return null;
    }

    /**
     * Listener order is fixed: onPageFinished, then the timing updates and Sonic.
     */
    private void notifyPageFinished(WebViewHost paramWebViewHost, String url) {
        if (this.webEventListener != null) {
            this.webEventListener.onPageFinished(paramWebViewHost, url);
        }

        this.timeRecorder.markCurrentTime("pageFinishTime");
        // pageFinishTime is updated on every finish, but pageEndTime only while it is still 0, so
        // it keeps the first finish.
        if (this.timeRecorder.getTime("pageEndTime") == 0L) {
            this.timeRecorder.markCurrentTime("pageEndTime");
        }
        this.timeRecorder.updateTime("webPageEndTime", System.currentTimeMillis());
        if (this.sonicSession != null) {
            this.sonicSession.getSession().onPageFinished(url);
        }
    }

    private void notifyPageStarted(WebViewHost webView, String url, Bitmap bitmap) {
        if (this.webEventListener != null) {
            this.webEventListener.onPageStarted(webView, url, bitmap);
        }
        // The start time uses uptime while webPageStartTime uses the wall clock; compare each with
        // the end value recorded on the same clock.
        this.timeRecorder.updateTime("pageStartTime", SystemClock.uptimeMillis());
        this.timeRecorder.updateTime("webPageStartTime", System.currentTimeMillis());
    }

    private void notifyProgressChanged(WebViewHost webView, int progress) {
        if (this.webEventListener != null) {
            this.webEventListener.onProgressChanged(webView, progress);
        }
    }

    protected void notifyReceivedError(WebViewHost webView, int errorCode, String description, String url) {
        if (this.webEventListener != null) {
            this.webEventListener.onReceivedError(webView, errorCode, description, url);
        }
    }

    private void notifyReceivedHttpError(WebViewHost webView, WebResourceRequest req, WebResourceResponse resp) {
        if (this.webEventListener != null) {
            this.webEventListener.onReceivedHttpError(webView, req, resp);
        }
    }

    private boolean dispatchFileChooser(WebViewHost webView, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        info("AbsWebView", "onShowFileChooser:" + webView.getUrl());
        // With no listener, the chooser request is declined by returning false.
        return this.webEventListener != null
                && this.webEventListener.onShowFileChooser(webView, callback, params);
    }

    private void notifySslError(WebViewHost webView, int errorCode) {
        if (this.webEventListener != null) {
            this.webEventListener.onSslError(webView, errorCode);
        }
    }

    private void dispatchOpenFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        info("AbsWebView", "openFileChooser");
        if (this.webEventListener != null) {
            this.webEventListener.openFileChooser(callback, acceptType, capture);
        }
    }

    private boolean dispatchOverrideUrl(WebViewHost webView, String url) {
        return this.webEventListener != null && this.webEventListener.shouldOverrideUrlLoading(webView, url);
    }

    /**
     * Shows the page's fullscreen view in a black container covering the decor view. A request
     * arriving while one is shown is refused by calling its own callback at once. The orientation
     * and fullscreen bit are saved before any change so hideCustomView can restore them.
     */
    private void showCustomView(View paramView, int requestedOrientation, IX5WebChromeClient.CustomViewCallback paramCustomViewCallback) {
        if (this.customViewCallback != null) {
            paramCustomViewCallback.onCustomViewHidden();
            return;
        }
        Activity localActivity = ActivityUtils.getActivity(context);
        if (localActivity == null) {
            warn("AbsWebView", "can not get activity from current context");
            return;
        }
        this.savedOrientation = localActivity.getRequestedOrientation();
        // Masking keeps only the fullscreen bit, so the saved value is FLAG_FULLSCREEN or 0.
        this.savedWindowFlags = (WindowManager.LayoutParams.FLAG_FULLSCREEN & localActivity.getWindow().getAttributes().flags);
        if (this.videoContainer == null) {
            this.videoContainer = new SafeFrameLayout(context);
            this.videoContainer.setBackgroundColor(Color.BLACK);
            ((ViewGroup) localActivity.getWindow().getDecorView()).addView(this.videoContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (!this.fullscreenKept) {
            localActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        localActivity.setRequestedOrientation(requestedOrientation);
        this.videoContainer.addView(paramView);
        this.customView = paramView;
        this.customViewCallback = paramCustomViewCallback;
        this.videoContainer.setVisibility(View.VISIBLE);
    }

    private void onFirstRequest(String url) {
    }

    public abstract void onReceivedTitle2(WebViewHost webView, String title);

    private void onGeolocationPrompt(String origin, GeolocationPermissionsCallback callback) {
    }

    /**
     * Startup runs in a fixed order. The plugin engine comes first, because initWebView stops
     * early without HybridManager's plugin loader; then come the settings, the web view client and
     * the chrome client. Each step's duration is recorded under its own name.
     */
    final void buildBaseWebView(HandlerProvider handlerProvider) {
        info("AbsWebView", "buildBaseWebView");
        long pluginStartTime = SystemClock.uptimeMillis();
        HybridManager.getInstance().initPluginEngine(this.context, handlerProvider);
        this.timeRecorder.updateTime("initPluginEngineTime",
                SystemClock.uptimeMillis() - pluginStartTime);
        long buildWebViewStartTime = SystemClock.uptimeMillis();
        initWebView();
        this.timeRecorder.updateTime("buildWebViewTime",
                SystemClock.uptimeMillis() - buildWebViewStartTime);
        long startTime = SystemClock.uptimeMillis();
        bindWebViewClient();
        this.timeRecorder.updateTime("bindWebViewClientTime",
                SystemClock.uptimeMillis() - startTime);
        long bindWebChromeClientTimeStart = SystemClock.uptimeMillis();
        bindChromeClient();
        this.timeRecorder.updateTime("bindWebChromeClientTime",
                SystemClock.uptimeMillis() - bindWebChromeClientTimeStart);
    }

    /**
     * Returns false, so every isDisabled guard in these files lets its call proceed.
     */
    final boolean isDisabled() {
        return false;
    }

    @SuppressLint({"HardcodedStringDetector", "ViewPostRunnableDetector"})
    protected WebResourceResponse doInterceptRequest(final WebViewHost webView, final String url) {
        // 不是自定义webView返回 null
        info("AbsWebView", "doInterceptRequest url = " + url);
        // Hosts that are not a CustomWebView get null, so they load without Sonic or plugin
        // handling.
        if (!(webView instanceof CustomWebView)) {
            warn("AbsWebView", "doInterceptRequest url = " + url);
            return null;
        }
        WebResourceResponse response_from_sonic = null;
        // if sonic have session
        if (this.sonicSession != null) {
            // A Sonic hit returns at once and skips the bridge, the plugin engine, the
            // first-request hook and the miss count.
            Object resp = this.sonicSession.getSession().getInterceptResponse(url);
            if (resp instanceof WebResourceResponse) {
                warn("SonicImpl_AbsWebView", "sonic success doInterceptRequest url = " + url);
                response_from_sonic = (WebResourceResponse) resp;
                return response_from_sonic;
            }
        }

        final CustomWebView baseWebView = (CustomWebView) webView;

        PluginEngine pluginLoader = baseWebView.getPluginEngine();
        WebResourceResponse localWebResourceResponse = null;
        if ((pluginLoader) != null) {
            try {
                if (pluginLoader.handleJsRequest(baseWebView, url)) {
                    if (HybridAccessor.enabled) {
                        final Context appContext = baseWebView.getContext().getApplicationContext();
                        // for debug.
                        baseWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(appContext, "调用jsApi, scheme:" + url, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    // The null stream gives the page an empty body, because handleJsRequest has
                    // already handled the bridge call.
                    return new WebResourceResponse("text/html", "utf-8", null);
                }
            } catch (RuntimeException localRuntimeException) {
                error("AbsWebView", CookieUtils.getStackTraceString(localRuntimeException));
            }
        }
        if (pluginLoader != null) {
            try {
                // Only a WebResourceResponse result is used; any other object is ignored and
                // counts as a miss.
                Object object = pluginLoader.handleEventForResult(baseWebView, url, 7);
                if (object instanceof WebResourceResponse) {
                    localWebResourceResponse = (WebResourceResponse) object;
                }
            } catch (Exception e) {
                error("AbsWebView", "shouldInterceptRequest got exception!:" + e.getMessage());
            }
        }
        // Only requests that get past Sonic and the bridge reach this point, so onFirstRequest
        // sees the first such URL.
        if (this.firstRequest) {
            this.firstRequest = false;
            onFirstRequest(url);
        }
        if (localWebResourceResponse == null) {
            interceptMissCount++;
        }
        return localWebResourceResponse;
    }

    /**
     * Reads the "url" extra and asks the session manager for a Sonic session with default
     * settings. A null result or any exception leaves sonicSession unset, and the page then loads
     * without Sonic. Must run before buildBaseWebView so initWebView can bind the session.
     */
    final void doOnCreate(Intent intent) {
        info("AbsWebView", "doOnCreate");
        info("AbsWebView", "x5Ver:" + QbSdk.getTbsVersion(this.context.getApplicationContext())
                + " tbsVer:" + WebView.getTbsSDKVersion(this.context.getApplicationContext()));
        if (intent != null) {
            String urlStr = intent.getStringExtra("url");
            try {
                SessionConfig.Builder sessionConfigBuilder = new SessionConfig.Builder();
                l_2 sonicSession = WebViewManager.getInstance().getSessionManager().createSession(urlStr, sessionConfigBuilder.build());
                if (sonicSession != null) {
                    this.sonicSession = new SonicSessionClientImpl(sonicSession);
                    debug("SonicImpl_AbsWebView", "doOnCreate: create sonic session client success.");
                }
            } catch (Exception ex) {
                error("AbsWebView", "doOnCreate createSonicSession error:" + ex.getMessage());
                ex.printStackTrace();
            }
        }
    }

    /**
     * Tears down in order: releases the chrome client, destroys the Sonic session and notifies the
     * plugin engine. The web view is then stopped, pointed at about:blank, cleared and destroyed.
     * An exception from stopLoading is swallowed so the rest of the teardown still happens.
     */
    final void doOnDestroy() {
        info("AbsWebView", "doOnDestroy");
        if (this.chromeClientController != null) {
            this.chromeClientController.release();
        }
        if (this.sonicSession != null) {
            this.sonicSession.destroy();
            this.sonicSession = null;
        }
        if (this.webView != null) {
            PluginEngine localPluginLoader = this.webView.getPluginEngine();
            if (localPluginLoader != null) {
                localPluginLoader.onDestroy(this.webView);
            }
            try {
                this.webView.stopLoading();
            } catch (Exception localException) {
            }

            this.webView.loadUrlDirect("about:blank");
            this.webView.clearView();
            this.webView.destroy();
        }
    }

    /**
     * Forwards to the web view's own pause; does nothing while webView is null.
     */
    final void doOnPause() {
        info("AbsWebView", "doOnPause");
        if (this.webView != null) {
            this.webView.onPause();
        }
    }

    /**
     * Forwards to the web view's own resume; does nothing while webView is null.
     */
    final void doOnResume() {
        info("AbsWebView", "doOnResume");
        if (this.webView != null) {
            this.webView.onResume();
        }
    }

    public CustomWebView getWebView2() {
        return this.webView;
    }

    /**
     * Reads the url, requestTime and upstreamResponseTime strings from a core report bundle and
     * logs them. Missing keys stay empty, and a null bundle logs nothing.
     */
    protected void recordStgwTimes(Bundle paramBundle) {
        String responseTime = "";
        String requestTime = "";
        String url = "";
        if (paramBundle != null) {
            try {
                if (paramBundle.containsKey("url")) {
                    url = paramBundle.getString("url");
                }

                if (paramBundle.containsKey("requestTime")) {
                    requestTime = paramBundle.getString("requestTime");
                }

                if (paramBundle.containsKey("upstreamResponseTime")) {
                    responseTime = paramBundle.getString("upstreamResponseTime");
                }
            } catch (Throwable t) {
                error("AbsWebView", "handle stgw time error:" + t.toString());
            }
            info("AbsWebView", "handle stgw time, requestTime: " + requestTime + "s, responseTime:" + responseTime + "s, url:" + CookieUtils.formatUrl(url));
        }
    }

    /**
     * Writes a captured request and its response to the log. Cookie header values pass through
     * maskKeyValue; other headers are written as they are. The response part is built only when
     * the request had at least one header, and it reuses the same builder after clearing it.
     */
    public void logInterceptedRequest(WebResourceRequest request, WebResourceResponse response, int errorCode) {
        if (isDisabled()) {
            warn("AbsWebView", "logInterceptedRequest...return");
            return;
        }
        info("QQVIPFunctionHttpAnalyser", "-->catch a http packet.");
        if (request == null) {
            return;
        }

        // 4096 is only the starting capacity; the builder grows as needed.
        StringBuilder stringBuilder = new StringBuilder(4096);
        info("QQVIPFunctionHttpAnalyser", "NET_TYPE:" + CookieUtils.getNetWorkTypeString(this.context)
                + "\nERROR_CODE:" + errorCode + "\n");

        stringBuilder.append("URL:").append(request.getUrl().toString()).append("\n");
        Map<String, String> requestHeaders = request.getRequestHeaders();
        if (requestHeaders == null) {
            warn("QQVIPFunctionHttpAnalyser", "-->http request info:\n" + stringBuilder.toString());
        } else if (requestHeaders.size() == 0) {
            warn("QQVIPFunctionHttpAnalyser", "-->http request info:\n" + stringBuilder.toString());
        } else {
            Iterator<String> iterator = requestHeaders.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key.equalsIgnoreCase("cookie")) {
                    stringBuilder.append(key).append(":").append(maskKeyValue(requestHeaders.get(key))).append("\n");
                } else {
                    stringBuilder.append(key).append(":").append(requestHeaders.get(key)).append("\n");
                }
            }
            info("QQVIPFunctionHttpAnalyser", "-->http request info:\n" + stringBuilder.toString());
            if (response != null) {
                stringBuilder.replace(0, stringBuilder.length(), "");
                stringBuilder.append("STATUS_CODE:").append(response.getStatusCode()).append("\n")
                        .append("CONTENT_ENCODING:").append(response.getEncoding()).append("\n")
                        .append("MIME_TYPE:").append(response.getMimeType()).append("\n")
                        .append("REASON_PHRASE:").append(response.getReasonPhrase()).append("\n");
                Map<String, String> responseHeaders = response.getResponseHeaders();
                if (responseHeaders == null || responseHeaders.size() == 0) {
                    warn("QQVIPFunctionHttpAnalyser", "\n-->http response info:\n" + stringBuilder.toString());
                } else {
                    Iterator<String> iterator2 = responseHeaders.keySet().iterator();
                    while (iterator2.hasNext()) {
                        String key2 = iterator2.next();
                        stringBuilder.append(key2).append(":").append(responseHeaders.get(key2)).append("\n");
                    }
                    info("QQVIPFunctionHttpAnalyser", "\n-->http response info:\n" + stringBuilder.toString());
                }
            }
        }
    }

    /**
     * webView must be non-null here. The URL becomes the reference for isIndexUrl and is also
     * handed to the web view.
     */
    protected void setCurrentUrl(String url) {
        this.currentUrl = url;
        this.webView.setWebUrl(url);
    }

    protected void setWebEventListener(WebEventListener paramWebEventListener) {
        this.webEventListener = paramWebEventListener;
    }

    /**
     * Does nothing until progressBar is assigned. Hiding uses GONE, so the hidden bar takes no
     * layout space.
     */
    public void setProgressBarVisible(boolean visible) {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Installed only on the X5 core. It passes scroll and touch hooks straight through to the
     * CustomWebView, and turns resource reports into timing logs, extraData entries and request
     * dumps.
     */
    private final class WebViewClientExtensionProxy extends ProxyWebViewClientExtension {
        private CustomWebView webView;

        WebViewClientExtensionProxy(CustomWebView paramBaseWebView) {
            this.webView = paramBaseWebView;
        }

        @Override
        public void computeScroll(View paramView) {
            this.webView.computeScroll(paramView);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent paramMotionEvent, View paramView) {
            return this.webView.dispatchTouchEvent(paramMotionEvent, paramView);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent, View paramView) {
            return this.webView.onInterceptTouchEvent(paramMotionEvent, paramView);
        }

        @Override
        public Object onMiscCallBack(String method, Bundle paramBundle) {
            info("AbsWebView_MiscCallBack", "onMiscCallBack old extension");
            onMiscCallBackOld(this.webView, method, paramBundle);
            return null;
        }

        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
            this.webView.onOverScrolled(scrollX, scrollY, clampedX, clampedY, view);
        }

        /**
         * Each response report from the core goes to logInterceptedRequest with the core's code.
         */
        public void onResponseReceived(WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse, int code) {
            if (isDisabled()) {
                warn("AbsWebView", "onResponseReceived...return");
                return;
            }
            logInterceptedRequest(webResourceRequest, webResourceResponse, code);
        }

        public void onScrollChanged(int left, int top, int oldLeft, int oldTop, View view) {
            this.webView.onScrollChanged(left, top, oldLeft, oldTop, view);
        }

        public boolean onShowLongClickPopupMenu() {
            // When longClickPopupEnabled is true, true is returned without the default handling;
            // otherwise the proxy's default result is used.
            if (longClickPopupEnabled) {
                return true;
            } else {
                return super.onShowLongClickPopupMenu();
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent paramMotionEvent, View paramView) {
            return this.webView.onTouchEvent(paramMotionEvent, paramView);
        }

        public boolean overScrollBy(int deltaX, int deltaY,
                                    int scrollX, int scrollY,
                                    int scrollRangeX, int scrollRangeY,
                                    int maxOverScrollX, int maxOverScrollY,
                                    boolean isTouchEvent, View view) {
            return this.webView.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                    scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
                    isTouchEvent, view);
        }


        // 回调函数
        public Object onMiscCallBack(String method, Bundle paramBundle, Object performanceData, Object requestData, Object responseData, Object errorCode) {
            info("AbsWebView_MiscCallBack", "onMiscCallBack new extension");
            // Only the "onReportResourceInfo" method, in any letter case, is handled; the result
            // is null in every case.
            if (method.equalsIgnoreCase("onReportResourceInfo")) {
                onMiscCallBackNew(this.webView, method, paramBundle, performanceData, requestData, responseData, errorCode);
            }
            return null;
        }
    }

    /**
     * Forwards page lifecycle events and main-page errors to the listener and the plugin engine,
     * cancels SSL errors, and decides which navigations stay in the web view. It is non-static, so
     * it needs an owning AbsWebView.
     */
    class AbsWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView paramWebView, String url) {
            info("AbsWebView", "onPageFinished:" + url);
            super.onPageFinished(paramWebView, url);
            // A view that is not a CustomWebView gets only the default handling: no listener call,
            // no timing and no plugin event.
            if (paramWebView instanceof CustomWebView) {
                notifyPageFinished((WebViewHost) paramWebView, url);
                CustomWebView webView = (CustomWebView) paramWebView;
                PluginEngine pluginEngine = webView.getPluginEngine();
                if (pluginEngine != null) {
                    pluginEngine.handleEvent(webView, url, 1, null);
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            info("AbsWebView", "onPageStarted:" + url);
            if (firstPageStart) {
                firstPageStart = false;
            }

            super.onPageStarted(view, url, favicon);
            if (view instanceof CustomWebView) {
                notifyPageStarted((WebViewHost) view, url, favicon);
                CustomWebView webView = (CustomWebView) view;
                PluginEngine pluginEngine = webView.getPluginEngine();
                if (pluginEngine != null) {
                    pluginEngine.handleEvent(webView, url, 0, null);
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String url) {
            warn("AbsWebView", "onReceivedError:" + errorCode + ", desc=" + description + ", url=" + url);
            // Errors for subresources or other pages are dropped here. Only a failure on the page
            // matching currentUrl reaches the listener and the plugin engine.
            if ((!isIndexUrl(url)) || (!(view instanceof CustomWebView))) {
                return;
            }
            notifyReceivedError((WebViewHost) view, errorCode, description, url);
            CustomWebView webView = (CustomWebView) view;
            PluginEngine pluginEngine = webView.getPluginEngine();
            if (pluginEngine != null) {
                pluginEngine.handleEventWithError(webView, url, 2, errorCode);
            }
        }

        public void onReceivedHttpAuthRequest(WebView paramWebView, HttpAuthHandler paramHttpAuthHandler, String host, String realm) {
            info("AbsWebView", "onReceivedHttpAuthRequest:" + host + " , " + realm);
            super.onReceivedHttpAuthRequest(paramWebView, paramHttpAuthHandler, host, realm);
        }

        public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse response) {
            if (isDisabled()) {
                info("AbsWebView", "onReceivedHttpError...return");
                return;
            }
            int statusCode = response.getStatusCode();
            String url = request.getUrl().toString();
            warn("AbsWebView", "onReceivedHttpError url:" + request.getUrl().toString() + " method:" + request.getMethod() + " stateCode:" + response.getStatusCode());
            // Applies the same main-page filter as the other error paths, then passes the HTTP
            // status code, such as 404, to the plugin engine.
            if ((!isIndexUrl(url)) || (!(webView instanceof WebViewHost))) {
                return;
            }
            notifyReceivedHttpError((WebViewHost) webView, request, response);
            CustomWebView webView2 = (CustomWebView) webView;
            PluginEngine engine = webView2.getPluginEngine();
            if (engine != null) {
                engine.handleEventWithError(webView2, url, 3, statusCode);
            }
        }

        public void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSslErrorHandler, SslError sslError) {
            SslCertificate localSslCertificate = sslError.getCertificate();
            String url = paramWebView.getUrl();
            warn("AbsWebView", "onReceivedSslError:" + sslError.getPrimaryError() + ", cert=" + (localSslCertificate == null ? "null" : localSslCertificate.toString()) + ", pageUrl=" + CookieUtils.formatUrl(url));

            // The handler is cancelled on every SSL error, so the load does not proceed; the
            // listener learns only the primary error code.
            paramSslErrorHandler.cancel();
            if (paramWebView instanceof CustomWebView) {
                notifySslError((CustomWebView) paramWebView, sslError.getPrimaryError());
            }
        }

        @SuppressLint({"HardcodedStringDetector", "ViewPostRunnableDetector"})
        public boolean shouldOverrideUrlLoading(WebView webView, final String url) {
            info("AbsWebView", "shouldOverrideUrlLoading " + CookieUtils.formatUrl(url));
            if (!(webView instanceof CustomWebView)) {
                return true;
            }
            CustomWebView baseWebView = (CustomWebView) webView;
            // This update happens before any handler runs, so it also covers navigations that the
            // bridge later claims or hands to another app.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                currentUrl = url;
                baseWebView.setWebUrl(url);
            }
            if ((!TextUtils.isEmpty(url)) && (!"about:blank;".equals(url)) && (!"about:blank".equals(url))) {
                if (url.startsWith("http") || url.startsWith("data:"))
                    CustomWebView.recordLoadedUrl(CookieUtils.formatUrl(url));
                try {
                    PluginEngine pluginLoader = baseWebView.getPluginEngine();
                    // handleJsRequest
                    if (pluginLoader != null && pluginLoader.handleJsRequest(baseWebView, url)) {
                        if (HybridAccessor.enabled) {
                            final Context appContext = webView.getContext().getApplicationContext();
                            // for debug.
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(appContext, "调用jsApi, scheme:" + url, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        return true;
                    }

                    if (dispatchOverrideUrl(baseWebView, url)) {
                        return true;
                    }

                    // Returning false lets the web view load file, data, http and https URLs
                    // itself unless the plugin engine claims the event.
                    if ((url.startsWith("file://")) || (url.startsWith("data:"))
                            ||
                            (url.startsWith("http://"))
                            || (url.startsWith("https://"))) {
                        boolean handleEvent = false;
                        if (pluginLoader != null &&
                                pluginLoader.handleEvent(baseWebView, url, 10, null)) {
                            handleEvent = true;
                        }
                        return handleEvent;
                    }

                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();

                    // Another app is started only while the web view reports itself resumed;
                    // otherwise the URL is dropped. If no app handles the scheme, the error is
                    // logged and true is still returned.
                    if (baseWebView.isResumed()) {
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            baseWebView.getContext().startActivity(intent);
                        } catch (ActivityNotFoundException activityNotFoundException) {
                            error("AbsWebView", "startActivity error:" + activityNotFoundException.getMessage());
                        }
                    }
                } catch (RuntimeException runtimeException) {
                    error("AbsWebView", CookieUtils.getStackTraceString(runtimeException));
                }
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView paramWebView, WebResourceRequest paramWebResourceRequest, WebResourceError paramWebResourceError) {
            if (paramWebResourceRequest == null) {
                return;
            }
            String url = paramWebResourceRequest.getUrl().toString();
            warn("AbsWebView", "onReceivedError newVersion, url=" + paramWebResourceRequest.getUrl().toString());
            if ((!isIndexUrl(url)) || (!(paramWebView instanceof WebViewHost))) {
                return;
            }
            notifyReceivedError((WebViewHost) paramWebView, -1, "new version error, code=" + paramWebResourceError.getErrorCode() + ", desc=" + paramWebResourceError.getDescription(), url);
            CustomWebView webView = (CustomWebView) paramWebView;
            PluginEngine pluginEngine = webView.getPluginEngine();
            if (pluginEngine != null) {
                pluginEngine.handleEventWithError(webView, url, 2, -1);
            }
        }
    }
}
