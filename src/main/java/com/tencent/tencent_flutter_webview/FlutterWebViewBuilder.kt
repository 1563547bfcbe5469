/*
 * Drives one web engine for a FlutterWebView and relays its page events. It extends
 * ForwardingEngine using WebViewBuilderFactory. Construction takes an optional event listener from
 * the registry, calls onCreate and installs itself as host and page listener. Page start, finish,
 * progress, error and URL-override events go first to the view's FlutterViewClient and then to the
 * delegate. Events with no Flutter counterpart go only to the delegate. Once the web view is
 * initialised, it is configured through the plugin view and placed full size into contentLayout.
 */
package com.tencent.tencent_flutter_webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import app.webview.listener.WebEventListener
import com.synerio.android.R
import web.shell.HostHolder
import web.shell.ForwardingEngine
import webview.ProxyUtils
import webview.WebViewHost
import webview2.CustomWebView
import webview2.WebViewCallbackClient

internal class FlutterWebViewBuilder(
    private val context: Context,
    intent: Intent,
    private val pluginView: FlutterWebView
) :
    ForwardingEngine(
        context,
        intent,
        WebViewBuilderFactory,
        1
    ), WebEventListener, ProxyUtils.BusinessProxy, HostHolder {
    /**
     * Gets layout params in doBuildLayout and the web view in doComposeView.
     */
    val contentLayout: FrameLayout by lazy { FrameLayout(context) }

    /**
     * Read lazily from the plugin view on first use, then the same client is reused for every
     * event.
     */
    private val flutterViewClient: FlutterViewClient by lazy { pluginView.flutterViewClient }
    /**
     * Assigned once in init from the registry and possibly null, so every forwarding call checks
     * it first.
     */
    private val delegate: WebEventListener?

    override fun beforeInitWebView() {}
    /**
     * Passes only non-empty titles to Flutter; null or "" titles are dropped without logging.
     */
    private inner class TitleClient : WebViewPluginStub() {
        override fun onPageLoaded(title: String?) {
            if (title != null && title.isNotEmpty()) {
                Log.i("WebViewBaseBuilder", "onReceivedTitle: $title")
                flutterViewClient.setTitle(title)
            }
        }
    }

    /**
     * Each call returns a new TitleClient, not a shared one.
     */
    override fun getPageListener(): ProxyUtils.PageListener = TitleClient()

    override fun onReceivedTitle(view: WebViewHost?, title: String?) {
        delegate?.onReceivedTitle(view, title)
    }

    /**
     * Fills the layout to its parent only when no params have been set, so params set elsewhere
     * are kept.
     */
    override fun doBuildLayout() {
        if (contentLayout.layoutParams == null) {
            contentLayout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onShowFileChooser(
        view: WebViewHost?,
        filePathCallback: ValueCallback<Array<Uri?>?>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        return delegate?.onShowFileChooser(view, filePathCallback, fileChooserParams) ?: false
    }

    /**
     * The Flutter client decides first, and the delegate is asked only when Flutter declines. For
     * example, Flutter false and delegate true gives true; with no delegate, Flutter's answer
     * stands.
     */
    override fun shouldOverrideUrlLoading(webView: WebViewHost, url: String): Boolean {
        var override: Boolean = flutterViewClient.shouldOverrideUrlLoading(webView.customView as WebView, url)
        if (!override) {
            if (delegate != null) {
                override = delegate.shouldOverrideUrlLoading(webView, url)
            }
        }
        return override
    }

    override fun onReceivedHttpError(
        view: WebViewHost?,
        request: WebResourceRequest?,
        response: WebResourceResponse?
    ) {
        if (delegate != null) {
            delegate.onReceivedHttpError(view, request, response)
        }
    }

    override fun onPageStarted(view: WebViewHost, url: String, favicon: Bitmap?) {
        flutterViewClient.onPageStarted(view.customView as WebView, url)
        delegate?.onPageStarted(view, url, favicon)
    }

    override fun openFileChooser(uploadMsg: ValueCallback<Uri?>?, acceptType: String?, capture: String?) {
        if (delegate != null) {
            delegate.openFileChooser(uploadMsg, acceptType, capture)
        }
    }

    /**
     * This and the next three methods do nothing, or answer false, when there is no web view or
     * its view is not a CustomWebView.
     */
    fun webCanGoBack(): Boolean {
        val webView = webView?.customView as? CustomWebView
        return webView?.canGoBack() ?: false
    }

    fun canGoForward(): Boolean {
        val webView = webView?.customView as? CustomWebView
        return webView?.canGoForward() ?: false
    }

    fun goBack() {
        val webView = webView?.customView as? CustomWebView
        webView?.goBack()
    }

    fun goForward() {
        val webView = webView?.customView as? CustomWebView
        webView?.goForward()
    }

    /**
     * Like notifyLoginSuccess and notifyLogout, this does nothing until the engine has a web view.
     */
    fun notifyLoginFailed() {
        if (webView != null) {
            super.notifyResult(webView, 1)
        }
    }

    fun notifyLoginSuccess() {
        if (webView != null) {
            super.notifyResult(webView, 0)
        }
    }

    fun notifyLogout() {
        if (webView != null) {
            super.notifyClosed(webView)
        }
    }

    /**
     * Only the delegate sees this event; Flutter's progress comes from onLoadProgress.
     */
    override fun onProgressChanged(view: WebViewHost?, newProgress: Int) {
        delegate?.onProgressChanged(view, newProgress)
    }

    override fun onLoadProgress(view: WebViewHost?, progress: Int) {
        flutterViewClient.setProgress(progress)
        delegate?.onLoadProgress(view, progress)
    }

    override fun onReceivedIcon(view: WebViewHost?, url: String?, icon: Bitmap?) {
        if (delegate != null) {
            delegate.onReceivedIcon(view, url, icon)
        }
    }

    override fun onPageFinished(view: WebViewHost, url: String) {
        flutterViewClient.onPageFinished(view.customView as WebView, url)
        delegate?.onPageFinished(view, url)
    }

    override fun doComposeView() {
        // The transparent background lets whatever is behind the layout show where the page draws
        // nothing.
        val customView = webView.customView
        if (customView != null) {
            customView.setBackgroundColor(Color.TRANSPARENT)
            contentLayout.addView(
                customView, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    /**
     * Returns early if there is no web view, no custom view, or the view is not a CustomWebView.
     * The custom view registers itself as the "jsbridge" script object. File access stays enabled,
     * but file URLs cannot reach other files or other origins.
     */
    override fun afterInitWebView() {
        val customView = (webView ?: return).customView ?: return
        val webView = customView as? CustomWebView ?: return
        webView.id = R.id.webview
        pluginView.configureWebView(webView)
        webView.settings.builtInZoomControls = false
        webView.settings.displayZoomControls = false
        webView.addJavascriptInterface(customView, "jsbridge")
        webView.setWebViewCallbackClient(callbackClient)
        setTouchInterceptor(webView)
        webView.settings.allowFileAccess = true
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowUniversalAccessFromFileURLs = false
    }

    // Keeps the parent from intercepting touches while a gesture is in progress on the page.
    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchInterceptor(webView: View) {
        // Blocks parent interception from touch down until up or cancel. It returns false so the
        // web view still handles every event itself.
        webView.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val parent = view?.parent as? ViewGroup
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                val parent = view?.parent
                if (parent is ViewGroup) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }
    }

    override fun onReceivedError(
        view: WebViewHost?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // Flutter receives "" in place of a null description or URL, while the delegate receives
        // the original values.
        flutterViewClient.onReceivedError(errorCode, description ?: "", failingUrl ?: "")
        if (delegate != null) {
            delegate.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    /**
     * The delegate is fetched before onCreate, so it is already set when onCreate runs.
     */
    init {
        delegate = FlutterWebViewRegistry.instance.createEventListener()
        onCreate()
        setHost(this)
        setPageListener(this)
    }

    /**
     * Attached to the web view in afterInitWebView.
     */
    private val callbackClient = OverScrollHandler()

    // Hands touch events back to the parent once the page has scrolled to its edge.
    private class OverScrollHandler : WebViewCallbackClient() {
        override fun onOverScrolled(
            scrollX: Int,
            scrollY: Int,
            clampedX: Boolean,
            clampedY: Boolean,
            v: View
        ) {
            // A scroll clamped on either axis releases the parent again, and an unclamped scroll
            // keeps it blocked.
            if (clampedX || clampedY) {
                val parent = v.parent as? ViewGroup
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
    }
}
