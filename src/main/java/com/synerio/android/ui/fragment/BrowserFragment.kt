/*
 * Shows a web page in a FrameLayout root, using a ContentWebViewBuilder that owns the web view
 * layout. onCreateView builds the root and calls loadContent. With network it inserts the
 * builder's layout; without network it shows a BlankView whose refresh retries once the network is
 * back. Lifecycle callbacks go to the builder until the destroyed flag is set, and the first
 * onDestroy releases it.
 */
package com.synerio.android.ui.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.synerio.android.R
import com.synerio.android.comm.repo.net.NetClient
import com.synerio.android.helper.util.AppUtil
import com.synerio.android.helper.webview.ContentWebViewBuilder
import com.synerio.android.ui.view.widget.BlankView
import com.tencent.tcomponent.log.GLog
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import device.DeviceInfo
import webview.ProxyUtils

open class BrowserFragment(private val config: ProxyUtils.BusinessProxy? = null) : BaseFragment() {
    lateinit var rootView: FrameLayout

    val viewCache2 = mutableMapOf<Int, View>()

    companion object {
        private val instanceCount = AtomicInteger(0)
    }

    private val destroyed = AtomicBoolean(false)
    private var webViewBuilder: ContentWebViewBuilder? = null

    private var createTime: Long = System.currentTimeMillis()

    private fun addWebViewToRoot() {
        createWebViewBuilder()
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        val layout = webViewBuilder?.contentLayout
        GLog.i("BrowserFragment", "using webViewLayout${layout?.hashCode()}")
        // A view can have only one parent, so the layout is detached first, then placed at index 0
        // beneath later children such as the BlankView.
        layout?.apply {
            setBackgroundResource(R.color.colorWhite)
            val oldParent = parent
            if (oldParent is ViewGroup) {
                oldParent.removeView(this)
            }
            this@BrowserFragment.rootView.addView(this, 0, params)
        }
    }

    private fun createWebViewBuilder() {
        // Without an Activity host, no builder is made and nothing is added to the root.
        val activity = host as? Activity ?: return
        // The URL comes from the fragment arguments, then the host intent, then getUrl, which
        // returns an empty string.
        var url =
            arguments?.getString("url") ?: activity.intent?.getStringExtra("url") ?: getUrl()
        // A value without a scheme separator is taken as percent-encoded and decoded once.
        if (!url.contains("://")) { url = Uri.decode(url) }

        // An empty URL is only logged; a builder is still created for it.
        if (url.isEmpty()) {
            GLog.e("BrowserFragment", "createWebViewBuilder url is empty")
        }
        val targetUrl = NetClient.toTestUrl(url)
        GLog.i("BrowserFragment", "create new webView")
        val intent = Intent().apply {
            putExtra("url", targetUrl)
            // Both timing extras carry the time the view was created.
            putExtra("webActivityCreateTime", createTime)
            putExtra("webPageClickTime", createTime)
        }

        // Destroys any earlier builder before replacing it, so repeated loads keep only one alive.
        webViewBuilder?.onDestroy()
        webViewBuilder = ContentWebViewBuilder(activity, intent).apply {
            setPageListener(config)
            setPriority(5)
        }
    }

    open fun loadContent() {
        if (DeviceInfo.isNetworkAvailable(AppUtil.getAppContext())) {
            addWebViewToRoot()
        } else {
            handleNonNet()
        }
    }

    fun getUrl(): String {
        return ""
    }

    private fun handleNonNet() {
        GLog.i("BrowserFragment", "net is unSupport")
        context?.also {
            val blankView = BlankView(it)
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
            rootView.addView(blankView, params)
            blankView.showError(1002)
            // Refresh does nothing while the network is still unavailable.
            blankView.setRefreshListener {
                if (DeviceInfo.isNetworkAvailable(AppUtil.getAppContext())) {
                    blankView.hide()
                    addWebViewToRoot()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        GLog.i("GetWebviewTraceInfo", "create view time: ${System.currentTimeMillis()}")
        createTime = System.currentTimeMillis()
        rootView = FrameLayout(requireContext()).also {
            it.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        loadContent()
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // compareAndSet lets only the first onDestroy release the builder, and the flag then stops
        // the lifecycle forwarding below.
        if (destroyed.compareAndSet(false, true)) {
            releaseBuilder()
        }
    }

    fun releaseBuilder() {
        instanceCount.decrementAndGet()
        webViewBuilder?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        if (!destroyed.get()) {
            webViewBuilder?.onPause()
        }
    }

    override fun onResume() {
        GLog.i("BrowserFragment", "")
        super.onResume()
        if (!destroyed.get()) {
            webViewBuilder?.onResume()
        }
    }

    override fun onStart() {
        super.onStart()
        if (!destroyed.get()) {
            webViewBuilder?.onStart()
        }
    }

    override fun onStop() {
        super.onStop()
        if (!destroyed.get()) {
            webViewBuilder?.onStop()
        }
    }

    /**
     * This replaces the base version without calling it, so only viewCache2 is emptied, even when
     * BaseFragment.onDestroyView calls it.
     */
    override fun clearViews() {
        viewCache2.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    fun onBackKey(): Boolean {
        GLog.i("BrowserFragment", "onBackKey")
        // True only if the fragment is not destroyed and the builder reports active; a null
        // builder gives false.
        return !destroyed.get() && webViewBuilder?.isActive() == true
    }

}
