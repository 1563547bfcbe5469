package com.tencent.tencent_flutter_webview

import android.os.Handler
import android.webkit.JavascriptInterface
import io.flutter.plugin.common.MethodChannel

/**
 * A JS object of the page named after a Dart JavaScript channel: postMessage sends the message to
 * Dart on the platform thread.
 */
class JavaScriptChannel(
    private val channel: MethodChannel,
    private val channelName: String,
    private val platformThreadHandler: Handler
) {
    @JavascriptInterface
    fun postMessage(message: String) {
        platformThreadHandler.post {
            channel.invokeMethod("javascriptChannelMessage", mapOf("channel" to channelName, "message" to message), null)
        }
    }
}
