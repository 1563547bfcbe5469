/*
 * Hosts a content web page inside a RelativeLayout, with a centered loading spinner that stays
 * until the first page finishes and the web view wrapped in a refresh container beneath it. The
 * base engine drives the lifecycle: construction runs onCreate, which builds the layout, and
 * beforeInitWebView, afterInitWebView and doComposeView then register the login observer,
 * configure the concrete CustomWebView and insert it. Touch handling and the overscroll callback
 * decide together when parent views may steal gestures. Login, auth and logout events are
 * forwarded to the page as results or a close notice, and onDestroy undoes the observer
 * registration and the distributor entry.
 */
package com.synerio.android.helper.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.net.Uri
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import eventbus.EventBus
import callbacks.PageCallbacks
import com.synerio.android.R
import com.synerio.android.app.account.LoginEvent
import com.synerio.android.ui.activity.JumpActivity
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.tcomponent.log.GLog
import com.tencent.tcomponent.smartrefreshlayout.SmartRefreshLayout
import config.WebViewConfigurator
import app.core.AppConfig
import dispatch.Distributor
import app.webview.listener.WebEventListener
import refresh.RefreshEvent
import web.shell.HostHolder as EngineHost
import web.shell.ForwardingEngine
import webview.ProxyUtils.BaseProxy
import webview.ProxyUtils.TouchHandler
import webview.WebViewHost
import webview2.CustomWebView
import webview2.WebViewCallbackClient

class ContentWebViewBuilder(
    private val context: Context,
    val intent: Intent?,
    private val skipTracing: Boolean = false,
) :
    ForwardingEngine(context, intent, WebViewIntentFactory, 1), BaseProxy,
    EngineHost,
    TouchHandler, WebEventListener, PageCallbacks {
    private var pageStartTime: Long = 0
    val contentLayout: RelativeLayout by lazy { RelativeLayout(context) }
    private val loadingView: ImageView
    private var loadingAnimation: Animatable? = null
    private var pageListener: PageCallbacks.Listener? = null
    private val loginObserver = Observer<LoginEvent> { it -> onLoginEvent(it) }

    /**
     * Registers this object as both error listener and host, and turns on remote web content
     * debugging for every build where AppConfig.isPublish() is false.
     */
    init {
        // The loading view must exist before onCreate builds the layout
        loadingView = ImageView(context)
        this.onCreate()
        this.setErrorListener(this)
        this.setHost(this)
        if (!AppConfig.isPublish()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    private val webViewCallback: WebViewCallbackClient = OverScrollCallback()

    /**
     * Hands gestures back to the parent once the page is scrolled against an edge, undoing the
     * lock that onTouch sets on ACTION_DOWN, so an outer container can take over a drag the page
     * can no longer scroll.
     */
    class OverScrollCallback : WebViewCallbackClient() {

        override fun onOverScrolled(
            scrollX: Int,
            scrollY: Int,
            clampedX: Boolean,
            clampedY: Boolean,
            view: View
        ) {
            if (clampedX || clampedY){
                (view.parent as? ViewGroup)
                    ?.requestDisallowInterceptTouchEvent(false)
            }
        }
    }


    override fun getTouchHandler(): TouchHandler = this

    @SuppressLint("ClickableViewAccessibility")
    private fun installTouchHandler(view: View) {
        view.setOnTouchListener(View.OnTouchListener { v, event -> onTouch(v, event) })
    }

    /**
     * Always returns false, so the web view still receives and handles every event; only the
     * parent's intercept flag changes.
     */
    private fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Disallow parents handle touch event
            (v?.parent as? ViewGroup)?.requestDisallowInterceptTouchEvent(true)
        }
        // Allow parents handle touch event if ACTION_UP or ACTION_CANCEL is called
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            (v?.parent as? ViewGroup)?.requestDisallowInterceptTouchEvent(false)
        }
        return false
    }

    override fun doBuildLayout() {
        GLog.i(TAG, "doBuildLayout")
        // Layout params already set by the caller are kept; otherwise the layout fills its parent.
        if (contentLayout.layoutParams == null) {
            val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            contentLayout.layoutParams = layoutParams
        }
        loadingView.setImageResource(R.drawable.common_loading_black)
        // The spinner only animates when the drawable implements Animatable; otherwise it is shown
        // static.
        loadingAnimation = loadingView.drawable as? Animatable
        loadingAnimation?.start()
        val tauntLayoutParams =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        tauntLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        contentLayout.addView(loadingView, tauntLayoutParams)
    }

    private fun onLoginEvent(loginEvent: LoginEvent) {
        GLog.i(TAG, "loginEventType = " + loginEvent.eventType + ", result = " + loginEvent.result)
        when (loginEvent.eventType) {
            "logout" -> onLogoutEvent()
            "auth" -> onAuthEvent(loginEvent.result)
            "login" -> onLoginResult(loginEvent.result)
        }
    }

    private fun onAuthEvent(result: Int) {
        // Any nonzero result is collapsed to 1, so result 0 gives 0 and result 5 gives 1; nothing
        // is sent if the web view does not exist yet.
        webView?.let { notifyResult(it, if (result == 0) 0 else 1) }
    }

    private fun onLoginResult(result: Int) {
        webView?.let { notifyResult(it, if (result == 0) 0 else 1) }
    }

    private fun onLogoutEvent() {
        webView?.let { notifyClosed(it) }
    }

    override fun afterInitWebView() {
        // Both timestamps default to 0 when the intent lacks them, and they are recorded only when
        // both are nonzero and tracing is not skipped.
        webView?.tracer?.run {
            val t1 = intent?.getLongExtra("webPageClickTime", 0) ?: 0L
            val t2 = intent?.getLongExtra("webActivityCreateTime", 0) ?: 0L
            if (!skipTracing && t1 != 0L && t2 != 0L) {
                updateTime("webActivityCreateTime", t2)
                updateTime("webPageClickTime", t1)
            }
        }
        GLog.i(TAG, "after init web view ")
        // This time is handed to WebViewHelper in onPageFinished as the native start time.
        pageStartTime = System.currentTimeMillis()
        val it = webView?.customView

        // Settings below are applied only when the engine's view is a CustomWebView; any other
        // view type is left unconfigured.
        val realWebview = it as? CustomWebView?: return
        run {
            realWebview.settings.builtInZoomControls = false
            realWebview.settings.displayZoomControls = false
            WebViewConfigurator().configure(realWebview)
            realWebview.setWebViewCallbackClient(webViewCallback)
            installTouchHandler(realWebview)
            // File URLs may load, but scripts on them cannot read other file URLs or other
            // origins.
            realWebview.settings.setAllowFileAccess(true)
            realWebview.settings.setAllowFileAccessFromFileURLs(false)
            realWebview.settings.setAllowUniversalAccessFromFileURLs(false)
        }
    }


    override fun onPageStarted(
        webView: WebViewHost?,
        url: String?,
        favicon: Bitmap?,
    ) {
    }

    override fun onProgressChanged(webView: WebViewHost?, newProgress: Int) {
    }

    override fun onLoadProgress(webView: WebViewHost?, newProgress: Int) {
    }

    override fun onReceivedHttpError(
        view: WebViewHost?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
    }

    override fun onReceivedIcon(webView: WebViewHost?, url: String?, icon: Bitmap?) {}
    override fun onReceivedTitle(webView: WebViewHost?, title: String?) {
    }

    override fun onReceivedError(
        webView: WebViewHost?,
        errorCode: Int,
        description: String?,
        failingUrl: String?,
    ) {
    }

    companion object {
        private const val TAG = "ContentWebViewBuilder"

        /**
         * The JavaScript to run on refresh is read from the view's tag stored under the refresh
         * layout's id key; with no string tag, nothing runs.
         */
        private fun handleRefresh(it: View, builder: ContentWebViewBuilder, event: RefreshEvent) {
            val script = it.getTag(R.id.webview_refresh_layout) as? String
            script?.let {
                builder.webView.invokeJs(it)
            }
        }


    }

    override fun doComposeView() {
        GLog.i(TAG, "doComposeView")
        webView.customView?.let { customView ->
            customView.setBackgroundColor(Color.TRANSPARENT)
            val layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val refreshLayout = SmartRefreshLayout(context)
            refreshLayout.id = R.id.webview_refresh_layout
            refreshLayout.C(false)
            refreshLayout.D(false)
            refreshLayout.G(customView)
            refreshLayout.F {
                handleRefresh(customView, this, it)
            }
            // Index 0 places the refresh layout first among the children, so the loading view
            // added in doBuildLayout draws on top of it.
            contentLayout.addView(refreshLayout, 0, layoutParams)
        }
    }


    fun hideLoading() {
        // Called after each finished page load; the view is removed from layout, not just made
        // invisible.
        loadingAnimation?.stop()
        loadingView.visibility = View.GONE
    }

    override fun beforeInitWebView() {
        GLog.i(TAG, "before init web view ")
        // Paired with removeObserver in onDestroy; an observeForever registration that is never
        // removed keeps this builder reachable from the event bus.
        EventBus.get("login_event", LoginEvent::class.java)
            .observeForever(loginObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.let {
            // Removes this web view's entry from Distributor, keyed by its webId.
            Distributor.remove(it.webId)
        }
        loadingAnimation?.stop()
        EventBus.get("login_event", LoginEvent::class.java)
            .removeObserver(loginObserver)
    }

    override fun onPageFinished(
        webView: WebViewHost?,
        url: String?,
    ) {
        hideLoading()
        // A null url is passed on as an empty string.
        pageListener?.onPageLoaded(this, url ?: "")
        (webView as? CustomWebView)?.let {
            WebViewHelper.setNativeStartTime(it, pageStartTime)
        }
    }

    override fun shouldOverrideUrlLoading(webView: WebViewHost, url: String): Boolean {
        // Returning true consumes the navigation; returning false lets the web view load the URL
        // itself.
        val uri = Uri.parse(url) ?: return false
        val scheme = uri.scheme
        // Links with the app's own scheme are handed to JumpActivity
        if (!TextUtils.isEmpty(scheme) && TextUtils.equals(scheme, "kknk")) {
            JumpActivity.doJumpAction(webView.getRealContext(), url, -1)
            return true
        }
        return false
    }

    override fun canGoBack(): Boolean {
        GLog.i(TAG, "initWebView")
        // When back navigation is possible, the custom view is given the R.id.webview id before
        // the result is returned.
        val superCanGoBack = super.canGoBack()
        if (superCanGoBack && webView != null) {
            webView.customView.setId(R.id.webview)
        }
        return superCanGoBack
    }

    override fun onShowFileChooser(
        webView: WebViewHost?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        chooseParams: WebChromeClient.FileChooserParams?,
    ): Boolean {
        // Only the first accept type is forwarded, and capture is requested only when params exist
        // and enable it.
        return WebViewInputFileHelper.openFilesChooser(
            filePathCallback, chooseParams?.acceptTypes?.firstOrNull(),
            chooseParams != null && chooseParams.isCaptureEnabled
        )
    }

    override fun openFileChooser(
        filePathCallback: ValueCallback<Uri>?,
        acceptType: String?,
        capture: String?,
    ) {
        // Any non-blank capture string counts as a capture request.
        WebViewInputFileHelper.openFileChooser(
            filePathCallback, acceptType,
            !capture.isNullOrBlank()
        )
    }

    override fun onTouchEvent(event: MotionEvent?) {}
}
