/*
 * Each createListener call returns a new WebViewChromeClientAdapter, so no two callers share a
 * listener.
 */
package com.synerio.android.helper.webview

import com.tencent.tencent_flutter_webview.WebEventListenerFactory
import app.webview.listener.WebEventListener

class WebViewClientProvider : WebEventListenerFactory {
    override fun createListener(): WebEventListener {
        return WebViewChromeClientAdapter()
    }
}
