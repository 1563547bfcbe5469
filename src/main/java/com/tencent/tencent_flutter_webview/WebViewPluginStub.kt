package com.tencent.tencent_flutter_webview

import webview.ProxyUtils

/**
 * A page listener that does nothing; subclasses override onPageLoaded.
 */
open class WebViewPluginStub : ProxyUtils.PageListener {
    override fun onPageLoaded(url: String?) {}
}
