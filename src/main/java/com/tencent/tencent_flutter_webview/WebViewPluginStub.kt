package com.tencent.tencent_flutter_webview

import webview.ProxyUtils

/**
 * Declares no members, so no PageListener members must be overridden.
 */
class WebViewPluginStub : ProxyUtils.PageListener{
}
