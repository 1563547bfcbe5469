/*
 * Shows a BrowserFragment inside this title-bar activity by hosting it through a
 * FragmentController built here, which receives every lifecycle callback. The launching intent's
 * extras become the fragment's arguments. Both back and the title bar's left button ask the
 * fragment to handle the key first. The page listener writes each new non-empty URL into the title
 * bar.
 */
package com.synerio.android.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentController
import androidx.fragment.app.FragmentHostCallback
import com.synerio.android.R
import browser.UrlLoadCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.synerio.android.ui.fragment.BrowserFragment
import webview.ProxyUtils

@Route(path = "/main/browser", name = "BrowserActivity")
class BrowserActivity : TitleBarActivity(), ProxyUtils.BusinessProxy {

    private var jumpUrl: String = ""
    private lateinit var fragment: BrowserFragment

    /** Hosts the browser fragment, as this activity is no FragmentActivity. */
    private val fragments = FragmentController.createController(object :
        FragmentHostCallback<BrowserActivity>(this, Handler(Looper.getMainLooper()), 0) {
        override fun onGetHost() = this@BrowserActivity
        override fun onGetLayoutInflater(): LayoutInflater = layoutInflater
        override fun onHasView() = true
        override fun onFindViewById(id: Int): View? = findViewById(id)
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container must carry browser_container before the transaction below, which adds the
        // fragment into the view with that id, found through onFindViewById.
        setContentView(FrameLayout(this).apply { id = R.id.browser_container })
        fragment = BrowserFragment(this).apply { arguments = intent.extras }
        fragments.attachHost(null)
        fragments.dispatchCreate()
        // commitNow runs the add synchronously, so the fragment already exists when
        // dispatchActivityCreated reaches it.
        fragments.supportFragmentManager.beginTransaction().add(R.id.browser_container, fragment).commitNow()
        fragments.dispatchActivityCreated()
    }

    /**
     * Start and resume are dispatched after the activity's own callback, while pause, stop and
     * destroy are dispatched before it, so the fragment's state never runs ahead of the host's.
     */
    override fun onStart() {
        super.onStart()
        fragments.dispatchStart()
    }

    override fun onResume() {
        super.onResume()
        fragments.dispatchResume()
    }

    override fun onPause() {
        fragments.dispatchPause()
        super.onPause()
    }

    override fun onStop() {
        fragments.dispatchStop()
        super.onStop()
    }

    override fun onDestroy() {
        fragments.dispatchDestroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // onBackKey returning true means the fragment consumed the key, so the activity stays
        // open.
        if (fragment.onBackKey()) return
        if (jumpUrl != "") {
            JumpActivity.doJumpAction(this, jumpUrl)
        }
        finish()
    }

    override fun onLeftClick(v: View) {
        if (fragment.onBackKey()) return

        if (jumpUrl != "") {
            JumpActivity.doJumpAction(this, jumpUrl)
        }

        finish()
    }

    override fun getPageListener(): ProxyUtils.PageListener = object : UrlLoadCallback() {
        override fun onUrlChanged(url: String?) {
            if (!url.isNullOrEmpty()) {
                this@BrowserActivity.getTitleBar()?.updateUrl(url)
            }
        }
    }

    private companion object
}
