package com.tencent.tencent_flutter_webview

/**
 * The application class whose web views a proxy applies to, as given to FlutterWebViewRegistry.init.
 */
object ProxyConfig {
    var target: String = ""

    @JvmStatic
    fun proxyTarget(): String = target
}
