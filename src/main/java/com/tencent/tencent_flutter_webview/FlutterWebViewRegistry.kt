/*
 * Process-wide singleton, created lazily the first time instance is read. init must run before
 * use: it stores the application class name in ProxyConfig, attaches HybridManager with a config
 * built from the given collaborators, sets the debug flag both there and here, and keeps the
 * listener factory. Web views add and remove themselves through register and unregister.
 */
package com.tencent.tencent_flutter_webview

import android.app.Application
import app.hybrid.HybridConfig
import app.hybrid.HybridManager
import app.webview.listener.WebEventListener
import js.bridge.HandlerProvider
import plugin.PluginRegistry
import webview.CookieRecorder
import webview.CookieStore
import webview.HostInfo
import webview.Logger2
import webview.MainThreadExecutor
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Sets up the web container for the app (the hybrid collaborators, the debug flag, the page event
 * listeners) and keeps the Flutter web views that are on screen.
 */
class FlutterWebViewRegistry private constructor() {
    companion object {
        @JvmStatic
        val instance: FlutterWebViewRegistry by lazy { FlutterWebViewRegistry() }
    }

    /**
     * A copy-on-write list, so register and unregister can run while another thread walks
     * getWebViews; each iterator sees the list as it was when iteration began.
     */
    private val webViews = CopyOnWriteArrayList<FlutterWebView>()
    private var listenerFactory: WebEventListenerFactory? = null

    var isDebugEnabled: Boolean = false
        private set

    fun init(
        application: Application,
        applicationClassName: String,
        environment: HostInfo,
        executor: MainThreadExecutor,
        logger: Logger2,
        downloader: CookieRecorder,
        cookieStore: CookieStore,
        plugins: PluginRegistry,
        handlers: HandlerProvider,
        listenerFactory: WebEventListenerFactory,
        debug: Boolean
    ) {
        ProxyConfig.target = applicationClassName
        HybridManager.getInstance().attach(
            application,
            HybridConfig.Builder()
                .setUrlChecker(environment)
                .setExecutor(executor)
                .setLogger(logger)
                .setDownloadListener(downloader)
                .setCookieHandler(cookieStore)
                .setStorage(plugins)
                .setPluginConfig(handlers)
                .build()
        )
        HybridManager.debugEnabled = debug
        isDebugEnabled = debug
        this.listenerFactory = listenerFactory
    }

    /**
     * Null until init has stored a factory; after that, each call asks the factory for a listener.
     */
    fun createEventListener(): WebEventListener? = listenerFactory?.createListener()

    internal fun register(webView: FlutterWebView) {
        // addIfAbsent keeps a web view from being listed twice if it registers again.
        webViews.addIfAbsent(webView)
    }

    internal fun unregister(webView: FlutterWebView) {
        webViews.remove(webView)
    }

    /**
     * Returns the backing list itself, so callers also see views registered later.
     */
    internal fun getWebViews(): List<FlutterWebView> = webViews

    fun clearCookies() {
        app.webview.WebViewManager.getInstance().clearCookies()
    }
}
