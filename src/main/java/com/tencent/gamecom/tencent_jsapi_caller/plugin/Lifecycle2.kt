/*
 * Page lifecycle hooks with empty defaults, so implementers override only the events they need.
 */
package com.tencent.gamecom.tencent_jsapi_caller.plugin

interface Lifecycle2 {
    fun onPageCreate(page: PageDelegate) {

    }

    fun onPageShow(page: PageDelegate) {

    }

    fun onPageHide(page: PageDelegate) {

    }

    fun onPageDestroy(page: PageDelegate) {

    }
}
