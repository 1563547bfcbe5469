/*
 * Collects the network layer's default headers plus a WebView user agent into a name-to-value map
 * and replies with it under "httpHeader".
 */
package com.synerio.android.helper.caller

import com.synerio.android.comm.repo.net.NetConfig
import com.synerio.android.helper.webview.WebViewEnvironment
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

/**
 * 获取http请求头
 */
class HttpHeaderPlugin : MethodHandler() {

    override val name: String = "getHttpHeader"

    override fun handle(json: Map<String, Any?>?, onResult: CallbackFunction) {
        val headers = NetConfig.buildHeaders()
        val httpHeaders = mutableMapOf<String, String>()
        // Later headers with the same name overwrite earlier ones, and UserAgent is written last
        // so it replaces any header already stored under that key.
        headers.forEach {
            httpHeaders[it.name] = it.value
        }
        httpHeaders["UserAgent"] = WebViewEnvironment.buildUserAgent()
        onResult.sendSuccess(mapOf("httpHeader" to httpHeaders))
    }
}
