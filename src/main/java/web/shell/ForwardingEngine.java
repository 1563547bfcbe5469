/*
 * Wraps a WebEngine built by an EngineFactory and passes each WebEngine call straight through to
 * it, while registering itself as that engine's EngineListener. The inner engine's four listener
 * callbacks become steps on the HostHolder given to setHost, so those callbacks only have an
 * effect once setHost has run. Subclasses build on this and reach the inner engine through the
 * protected field. The two notify methods send plugin events for a WebViewHost, and in both paths
 * the plugin call runs on the main thread.
 */
package web.shell;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import plugin.PluginEngine;
import webview.ProxyUtils.BaseProxy;
import webview.ProxyUtils.BusinessProxy;
import webview.WebViewHost;

public abstract class ForwardingEngine implements WebEngine, EngineListener {
    /**
     * Set once in the constructor and never replaced; every delegating method below goes through
     * it.
     */
    protected final WebEngine engine;
    /**
     * Null until setHost is called; the listener callbacks below check it and do nothing while it
     * is unset.
     */
    private HostHolder host;

    /**
     * Passes null as the HandlerProvider; registering this object as listener right after creation
     * is what routes the inner engine's page callbacks into the host steps below.
     */
    public ForwardingEngine(Context context, Intent intent,EngineFactory factory, int priority) {
        engine = factory.create(context, intent, null, priority);
        engine.setEngineListener(this);
    }

    @Override
    public boolean isActive() {
        return engine.isActive();
    }

    @Override
    public final void detach() {
        // The method is final, so subclasses cannot change how detaching reaches the inner engine.
        this.engine.detach();
    }

    @Override
    public void attach() {
        engine.attach();
    }

    /**
     * Sends plugin event 14 with a one-entry map that holds the result under the key "result". Off
     * the main thread it posts the work to a main-looper Handler and holds the host only weakly,
     * so a host collected before the post runs gets no event; on the main thread it calls the
     * plugin engine at once. A null host, or a host without a plugin engine, sends nothing.
     */
    public void notifyResult(WebViewHost host,final int result) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            if(host == null){
                return;
            }
            // Dispatch to the main thread without keeping the host alive
            final WeakReference<WebViewHost> webViewHoster = new WeakReference<WebViewHost>(host);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Runs later on the main thread, and the host may have been collected by then.
                    if(webViewHoster.get() == null){
                        return;
                    }
                    WebViewHost statisticsWebView = webViewHoster.get();
                    PluginEngine pluginEngine = statisticsWebView.getPluginEngine();
                    if(pluginEngine != null){
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("result",result);
                        pluginEngine.handleEvent(statisticsWebView, statisticsWebView.getUrl(), 14, params);
                    }
                }
            });
        } else {
            if(host == null){
                return;
            }
            PluginEngine pluginEngine = host.getPluginEngine();
            if(pluginEngine != null){
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("result",result);
                pluginEngine.handleEvent(host, host.getUrl(), 14, params);
            }
        }
    }

    /**
     * Same dispatch and null handling as notifyResult, but sends event 15 with null parameters.
     */
    public void notifyClosed(WebViewHost host) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            if(host == null){
                return;
            }
            // Dispatch to the main thread without keeping the host alive
            final WeakReference<WebViewHost> webViewHoster = new WeakReference<WebViewHost>(host);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(webViewHoster.get() == null){
                        return;
                    }
                    WebViewHost statisticsWebView = webViewHoster.get();
                    PluginEngine pluginEngine = statisticsWebView.getPluginEngine();
                    if(pluginEngine != null){
                        pluginEngine.handleEvent(statisticsWebView, statisticsWebView.getUrl(), 15, null);
                    }
                }
            });
        } else {
            if(host == null){
                return;
            }
            PluginEngine pluginEngine = host.getPluginEngine();
            if(pluginEngine != null){
                pluginEngine.handleEvent(host, host.getUrl(), 15, null);
            }
        }
    }

    @Override
    public WebEngine putExtra(String key, long value) {
        // Returns this wrapper rather than the inner engine, so chained calls keep going through
        // the wrapper.
        this.engine.putExtra(key, value);
        return this;
    }

    @Override
    public void setPageListener(BusinessProxy pageListener) {
        this.engine.setPageListener(pageListener);
    }

    @Override
    public void clearView() {
        this.engine.clearView();
    }

    @Override
    public void setErrorListener(BaseProxy errorListener) {
        this.engine.setErrorListener(errorListener);
    }

    @Override
    public void reset() {
        this.engine.reset();
    }

    @Override
    public WebViewHost getWebView() {
        return this.engine.getWebView();
    }

    @Override
    public void loadUrl(String url) {
        this.engine.loadUrl(url);
    }

    @Override
    public void setHost(HostHolder host) {
        // Keeps the holder for this class's listener callbacks and also hands it to the inner
        // engine.
        this.host = host;
        engine.setHost(host);
    }

    // The engine's build steps, in the order it runs them, reach the host.
    @Override
    public void onProgressChanged() {
        // The callbacks map to host steps by position rather than by name: progress goes to
        // beforeInitWebView, finished to afterInitWebView, error to doBuildLayout and started to
        // doComposeView. With no host set, each does nothing.
        if (host != null) host.beforeInitWebView();
    }

    @Override
    public void onPageFinished() {
        if (host != null) host.afterInitWebView();
    }

    @Override
    public void onPageError() {
        if (host != null) host.doBuildLayout();
    }

    @Override
    public void onPageStarted() {
        if (host != null) host.doComposeView();
    }

    @Override
    public void onCreate() {
        this.engine.onCreate();
    }

    @Override
    public void onDestroy() {
        this.engine.onDestroy();
    }

    @Override
    public void onPause() {
        this.engine.onPause();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onResume() {
        this.engine.onResume();
    }

    @Override
    public void onStart() {
        this.engine.onStart();
    }

    @Override
    public void onStop() {
        this.engine.onStop();
    }

    @Override
    public boolean canGoBack() {
        return this.engine.canGoBack();
    }

    @Override
    public void reload() {
        this.engine.reload();
    }

    @Override
    public WebEngine setPriority(int priority) {
        // Returns this wrapper for chaining, as putExtra does.
        this.engine.setPriority(priority);
        return this;
    }

    @Override
    public void setEngineListener(EngineListener listener) {
        // Not stored here: the listener goes to the inner engine, which the constructor had given
        // this object as its listener.
        this.engine.setEngineListener(listener);
    }

    @Override
    public void recycle() {
        this.engine.recycle();
    }
}
