/*
 * Forwards page lifecycle events to the shared plugin registry. Attaching maps to create, binding
 * to show, detaching to hide and releasing to destroy.
 */
package com.tencent.gamecom.tencent_jsapi_caller.api

import com.tencent.gamecom.tencent_jsapi_caller.plugin.Lifecycle2
import com.tencent.gamecom.tencent_jsapi_caller.plugin.PageDelegate

internal class PageLifecycleBridge : Lifecycle2 {
    fun onPageAttached(page: PageDelegate) {
        ApiManager.pluginRegistry.onPageCreate(page)
    }

    fun onPageBound(page: PageDelegate) {
        ApiManager.pluginRegistry.onPageShow(page)
    }

    fun onPageDetached(page: PageDelegate) {
        ApiManager.pluginRegistry.onPageHide(page)
    }

    fun onPageReleased(page: PageDelegate) {
        ApiManager.pluginRegistry.onPageDestroy(page)
    }
}
