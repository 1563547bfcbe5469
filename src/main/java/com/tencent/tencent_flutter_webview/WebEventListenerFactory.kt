package com.tencent.tencent_flutter_webview

import app.webview.listener.WebEventListener

/**
 * Makes the page event listener that each Flutter web view hands its events on to.
 */
interface WebEventListenerFactory {
    fun createListener(): WebEventListener
}
