/*
 * Answers Flutter calls on a shared cookie channel. It registers itself as the handler when
 * constructed, routes "clearCookies" to the registry and replies null, and reports any other
 * method as not implemented. detach clears the handler so no further calls arrive.
 */
package com.tencent.tencent_flutter_webview

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

internal class FlutterCookieManager(messenger: BinaryMessenger) :
    MethodChannel.MethodCallHandler {
    private val methodChannel =
        MethodChannel(messenger, "plugins.tencent.flutter/cookie_manager").apply {
            setMethodCallHandler(this@FlutterCookieManager)
        }

    fun detach() {
        methodChannel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "clearCookies" -> {
                FlutterWebViewRegistry.instance.clearCookies()
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }
}
