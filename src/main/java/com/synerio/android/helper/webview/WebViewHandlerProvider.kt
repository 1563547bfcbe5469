package com.synerio.android.helper.webview

import js.bridge.DefaultHandlerProvider
import js.bridge.HandlerProvider
import js.bridge.JsApiHandler

class WebViewHandlerProvider : HandlerProvider() {
    /**
     * A new list is built on each call: the "synerio" handler, then the default "jsbridge" one.
     */
    override fun getHandlers(): List<JsApiHandler<*>> {
        return arrayListOf<JsApiHandler<*>>(KKJsHandler()) + DefaultHandlerProvider().handlers
    }
}
