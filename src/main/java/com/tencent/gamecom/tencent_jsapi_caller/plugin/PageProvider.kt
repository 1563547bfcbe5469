/*
 * Anything that can expose its current page, or null when it has none.
 */
package com.tencent.gamecom.tencent_jsapi_caller.plugin

interface PageProvider {
    val page: PageDelegate?
}
