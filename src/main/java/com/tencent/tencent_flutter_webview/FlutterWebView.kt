/*
 * Backs one Flutter platform view with a web engine builder and answers a method channel of its
 * own. Construction registers the channel handler and creates the builder from the initial URL.
 * The builder's afterInitWebView later calls configureWebView, which applies settings, JavaScript
 * channels, an optional proxy and third-party cookies, registers this view with the registry and
 * resumes the builder. Channel calls for navigation, reload and cookie clearing go to the builder
 * or the registry. dispose undoes this setup in order.
 */
package com.tencent.tencent_flutter_webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.View
import app.hybrid.HybridManager
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.WebView
import io.flutter.plugin.platform.PlatformView
import webview2.CustomWebView
import com.tencent.tencent_flutter_webview.FlutterWebViewRegistry as WebViewManager

internal class FlutterWebView(
    private val context: Context,
    messenger: BinaryMessenger,
    id: Int,
    private val params: Map<String, Any?>,
    private val activity: Activity
) :
    PlatformView,
    MethodChannel.MethodCallHandler {
    /**
     * Created lazily on the main looper and shared by every JavaScriptChannel this view adds.
     */
    private val platformThreadHandler: Handler by lazy {
        Handler(context.mainLooper)
    }

    /**
     * The view id is part of the channel name, so each platform view instance gets its own
     * channel.
     */
    private val methodChannel: MethodChannel by lazy {
        MethodChannel(
            messenger,
            "plugins.tencent.flutter/webview_$id"
        )
    }

    /**
     * Shared with FlutterWebViewBuilder, which reads it through pluginView; it reports page events
     * on this view's channel.
     */
    val flutterViewClient: FlutterViewClient by lazy { FlutterViewClient(methodChannel) }
    /**
     * Assigned by initWebViewBuilder while the constructor runs.
     */
    lateinit var builder: FlutterWebViewBuilder

    /**
     * A null map is ignored, and so are unknown keys. The three flag keys cast their value to
     * Boolean, so a missing or non-Boolean value throws. For example, {"userAgent": null,
     * "debuggingEnabled": true} leaves the user agent unchanged and turns on content debugging.
     */
    private fun applySettings(webView: CustomWebView, settings: Map<String, Any?>?) {
        settings ?: return
        for (key in settings.keys) {
            when (key) {
                "hasNavigationDelegate" -> flutterViewClient.setHasNavigationDelegate(
                    settings[key] as Boolean
                )
                "hasProgressTracking" -> flutterViewClient.setHasProgressTracking(
                    settings[key] as Boolean
                )
                "debuggingEnabled" -> WebView.setWebContentsDebuggingEnabled(settings[key] as Boolean)
                "userAgent" -> {
                    val userAgent = settings[key]
                    // A null user agent skips to the next key and keeps the web view's current
                    // string.
                    userAgent ?: continue
                    webView.settings.userAgentString = userAgent as String
                }
                else -> {
                }
            }
        }
    }

    /**
     * Set only when configureWebView installs a proxy; dispose reads it to decide whether to close
     * that proxy.
     */
    private var proxyEnabled: Boolean = false

    init {
        methodChannel.setMethodCallHandler(this)
        initWebViewBuilder()
    }

    private fun initWebViewBuilder() {
        var url = params["initialUrl"] as String? ?: ""
        // A value without a scheme separator is treated as percent-encoded and decoded, so "a%20b"
        // becomes "a b"; a full URL is passed through as is.
        if (!url.contains("://")) {
            url = Uri.decode(url)
        }
        // An empty URL is only logged, and the builder is still created with an empty "url" extra.
        if (url.isEmpty()) {
            Log.e("FlutterWebView", "createWebViewBuilder url is empty")
        } else {
            // The debug flag is copied to HybridManager only for a non-empty URL, and only ever
            // switched on here.
            if (WebViewManager.instance.isDebugEnabled) {
                HybridManager.debugEnabled = true
            }
        }
        val intent = Intent()
        intent.putExtra("url", url)
        builder = FlutterWebViewBuilder(activity, intent, this)
        builder.setPriority(5)
    }

    /**
     * Each name gets its own JavaScriptChannel object, exposed to page scripts under that same
     * name.
     */
    private fun addJavascriptChannels(webView: CustomWebView, javascriptChannelNames: List<String>) {
        for (channelName in javascriptChannelNames) {
            webView.addJavascriptInterface(
                JavaScriptChannel(methodChannel, channelName, platformThreadHandler),
                channelName
            )
        }
    }

    /**
     * Flutter shows the builder's frame layout; doComposeView places the web view inside it.
     */
    override fun getView(): View {
        return builder.contentLayout
    }

    /**
     * The handler is removed first so no channel call reaches a destroyed builder. The proxy is
     * closed while the web view still exists, before onDestroy. Unregistering comes last.
     */
    override fun dispose() {
        methodChannel.setMethodCallHandler(null)
        if (proxyEnabled) {
            val customView = builder.webView?.customView
            if (customView != null) {
                WebViewProxyUtils
                    .closeProxyDefault(customView as CustomWebView)
            }
        }
        builder.onDestroy()
        WebViewManager.instance.unregister(this)
    }

    fun configureWebView(webView: CustomWebView) {
        // A settings value that is not a Map becomes null through the safe cast and is then
        // ignored by applySettings.
        val settings = params["settings"]
        if (settings != null) {
            applySettings(
                webView,
                settings as? Map<String, Any?>
            )
        }
        if (params.containsKey("javascriptChannelNames")) {
            val javascriptChannelNames = params["javascriptChannelNames"] as List<String>?
            if (javascriptChannelNames != null) {
                addJavascriptChannels(webView, javascriptChannelNames)
            }
        }
        // A missing or empty proxy entry leaves the proxy off and proxyEnabled false.
        val hostname = params.get("proxy") as String? ?: ""
        if (hostname.length > 0) {
            WebViewProxyUtils.setProxyDefault(webView, hostname)
            proxyEnabled = true
        }
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        // The registry learns of the view only after its web view is configured, so registry-wide
        // calls such as clearCookies reach configured views.
        WebViewManager.instance.register(this)

        builder.onResume()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "loadUrl" -> {
                // A null argument loads nothing but still reports success.
                val url = call.arguments as String?
                if (url != null) {
                    builder.loadUrl(url)
                }
                result.success(null)
            }
            "goForward" -> {
                builder.goForward()
                result.success(null)
            }
            "goBack" -> {
                builder.goBack()
                result.success(null)
            }
            "canGoForward" -> {
                result.success(builder.canGoForward())
            }
            "canGoBack" -> {
                // Answers false when the builder has no web view yet.
                result.success(builder.webCanGoBack())
            }
            "clearCookie" -> {
                // Does the same thing as the cookie channel's "clearCookies": the registry clears
                // cookies, not this view alone.
                WebViewManager.instance.clearCookies()
                result.success(null)
            }
            "reload" -> {
                builder.reload()
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    companion object
}
