package com.synerio.android.ui.activity

import android.os.Bundle
import android.view.View
import browser.UrlLoadCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.synerio.android.ui.fragment.BrowserFragment
import webview.ProxyUtils

@Route(path = "/main/browser", name = "BrowserActivity")
class BrowserActivity : TitleBarActivity(), ProxyUtils.BusinessProxy {

    private var jumpUrl: String = ""
    private lateinit var fragment: BrowserFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onBackPressed() {
        if (fragment.handleBackKey()) return
        if (jumpUrl != "") {
            JumpActivity.doJumpAction(this, jumpUrl)
        }
        finish()
    }

    override fun onLeftClick(v: View) {
        if (fragment.handleBackKey()) return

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
