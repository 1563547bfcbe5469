/*
 * Implements WebEngine around a CustomWebView, delegating lifecycle callbacks to the AbsWebView
 * base. Setup is split into steps that WebViewDirector runs in order when setPriority is called.
 * canGoBack creates the view and hands it the proxies and time recorder stored earlier, recycle
 * calls the base class's buildBaseWebView, and clearView loads the intent's url. attach, reset and
 * canGoBack notify whichever EngineListener was set beforehand, and each step's timing goes into
 * timeRecorder through putExtra.
 */
package app.webview2;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import app.webview.WebViewLog;
import js.bridge.HandlerProvider;
import web.shell.EngineListener;
import web.shell.WebEngine;
import web.shell.HostHolder;
import app.hybrid.HybridManager;
import app.webview.listener.WebEventListener;
import webview.WebViewHost;
import webview.ProxyUtils;
import webview.ProxyUtils.BaseProxy;
import webview.ProxyUtils.BusinessProxy;
import webview.ProxyUtils.PageListener;
import webview2.CustomWebView;

public class WebViewBuilder extends AbsWebView implements WebEngine {
    protected Context context2;
    private Intent intent;
    private EngineListener builderListener;
    private HandlerProvider options;
    private WebViewDirector director;
    private BaseProxy baseProxy;
    private BusinessProxy businessProxy;

    /**
     * Rejects an Application context, then stamps the builder's creation time in the recorder.
     */
    protected WebViewBuilder(final Context context, final Intent intent, final HandlerProvider options) {
        super(context);
        if (context instanceof Application) {
            throw new InvalidParameterException("do not use Application context!");
        }
        this.context2 = context;
        this.intent = intent;
        this.options = options;
        timeRecorder.markCurrentTime("createBuilderTime");
        timeRecorder.updateTime("webCreateBuilderTime", System.currentTimeMillis());
    }

    /**
     * A null context fails here with this message; intent and options are not checked.
     */
    public static WebViewBuilder createBuilder(final Context context, final Intent intent, final HandlerProvider options) {
        Objects.requireNonNull(context, "create WebViewBaseBuilder Error, context is null");
        return new WebViewBuilder(context, intent, options);
    }

    @Override
    public boolean isActive() {
        // Reports inactive until canGoBack has created the web view. A back key that no plugin
        // takes goes back in the page's history, if it has any.
        if (webView != null) {
            Map<String, Object> params = new HashMap<>(1);
            params.put("target", 3);
            if (webView.notifyPlugins(params)) {
                return true;
            }
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    @Override
    public void attach() {
        WebViewLog.info("WebViewBaseBuilder", "initLayout");
        if (builderListener != null) {
            builderListener.onPageError();
        }
    }

    @Override
    public void setPageListener(BusinessProxy businessProxy) {
        // The proxy is kept for canGoBack to apply to a view created later, and is also applied at
        // once if a view exists. setErrorListener works the same way, so either can be called
        // before or after the view is built.
        this.businessProxy = businessProxy;
        if (webView != null) {
            webView.setWebUiBusinessProxy(businessProxy);
        }
    }

    @Override
    public final void detach() {
        // Director phase 0 calls this only when the intent's pre_init_webview_plugin extra is
        // true.
        HybridManager.getInstance().initPluginEngine(context2, options);
    }

    @Override
    public void clearView() {
        WebViewLog.info("WebViewBaseBuilder", "onWebViewReady");
        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url) && !url.trim().toLowerCase(Locale.ROOT).startsWith("file://")) {
            String caseToUrl = url.trim();
            setCurrentUrl(caseToUrl);
            // The account's cookies (or the logout markers) are set for the page before it loads.
            webView.handleIntent(webView, caseToUrl, new HashMap<String, Object>(), intent);
            webView.loadUrl(caseToUrl);
        }
    }

    @Override
    public void setErrorListener(BaseProxy baseProxy) {
        this.baseProxy = baseProxy;
        if (webView != null) {
            webView.setWebUiBaseProxy(baseProxy);
        }
    }

    @Override
    public void reset() {
        WebViewLog.info("WebViewBaseBuilder", "composeView");
        if (builderListener != null) {
            builderListener.onPageStarted();
        }
    }

    @Override
    public void onReceivedTitle2(WebViewHost webView, String title) {
        PageListener pageListener;
        // The page listener comes from the reporting view when it is a CustomWebView, otherwise
        // from this builder's own view; with no listener the title is dropped.
        if (webView instanceof CustomWebView) {
            pageListener = ProxyUtils.getPageListener(webView);
        } else {
            pageListener = ProxyUtils.getPageListener(this.webView);
        }
        if (pageListener != null) {
            pageListener.onPageLoaded(title);
        }
    }

    @Override
    public void loadUrl(String url) {
        // Unlike reload, this does not check for a missing view.
        this.webView.loadUrl(url);
    }

    @Override
    public void setHost(HostHolder webHost) {
        // Hosts that are not also WebEventListeners are ignored.
        if (webHost instanceof WebEventListener) {
            super.setWebEventListener((WebEventListener) webHost);
        }
    }

    @Override
    public void setCurrentUrl(final String currentUrl) {
        super.setCurrentUrl(currentUrl);
    }

    @Override
    public void onCreate() {
        WebViewLog.info("WebViewBaseBuilder", "onCreate");
        super.doOnCreate(intent);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {
        super.doOnDestroy();
        // Releases the context and proxies after the base teardown, so the builder holds none of
        // them once destroyed.
        context2 = null;
        businessProxy = null;
        baseProxy = null;
    }

    @Override
    public void onPause() {
        super.doOnPause();
    }

    @TargetApi(14)
    @Override
    public void onResume() {
        WebViewLog.info("WebViewBaseBuilder", "onResume");
        super.doOnResume();
    }

    @Override
    public void onStop() {

    }

    @Override
    public boolean canGoBack() {
        if (builderListener != null) {
            builderListener.onProgressChanged();
        }
        boolean buildBaseWebViewSucceed = false;
        WebViewLog.info("WebViewBaseBuilder", "initWebView");
        // Each call replaces webView with a new CustomWebView. Any Throwable from construction,
        // errors included, is logged and reported through notifyReceivedError with code -1. The
        // method then returns false without applying the proxies or sending onPageFinished.
        try {
            webView = new CustomWebView(context2);
            buildBaseWebViewSucceed = true;
        } catch (Throwable t) {
            t.printStackTrace();
            WebViewLog.error("WebViewBaseBuilder", "initWebView error, errStr:" + t.toString());
        }
        if (!buildBaseWebViewSucceed) {
            notifyReceivedError(null, -1, "init webview error", "");
            return false;
        }
        webView.setWebUiBaseProxy(baseProxy);
        webView.setWebUiBusinessProxy(businessProxy);
        webView.setTracer(timeRecorder);
        if (builderListener != null) {
            builderListener.onPageFinished();
        }
        return true;
    }

    @Override
    public void reload() {
        // Reads the field once, so the null check and the call see the same view.
        WebView wv = webView;
        if (wv != null) {
            wv.reload();
        }
    }

    @Override
    public WebEngine setPriority(int priority) {
        // One director is kept per builder and remembers its phase count. priority is the last
        // phase to run, and a later call resumes where the earlier one stopped: setPriority(1)
        // runs phases 0 and 1, then setPriority(5) runs phases 2 to 5.
        if (this.director == null) {
            this.director = new WebViewDirector(this);
        }
        this.director.advance(intent, priority);
        return this;
    }

    @Override
    public CustomWebView getWebView() {
        return super.getWebView2();
    }

    @Override
    public WebViewBuilder putExtra(final String key, final long value) {
        // The director records each phase's duration through this.
        this.timeRecorder.updateTime(key, value);
        return this;
    }

    @Override
    public void setEngineListener(EngineListener builderListener) {
        this.builderListener = builderListener;
    }

    @Override
    public void recycle() {
        // Runs as director phase 4, after reset.
        super.buildBaseWebView(this.options);
    }
}
