package com.synerio.android.helper.webview

import js.bridge.HandlerProvider
import js.bridge.JsApiHandler
import js.bridge.JsBridgeParams

class WebViewHandlerProvider : HandlerProvider() {
    /**
     * A new list with one handler is built on each call.
     */
    override fun getHandlers(): List<JsApiHandler<JsBridgeParams>> {
        return arrayListOf(KKJsHandler())
    }
}
