/*
 * Plugin method that runs against a page and can react to that page's lifecycle events.
 */
package com.tencent.gamecom.tencent_jsapi_caller.plugin

abstract class UiMethodHandler : MethodHandler(), Lifecycle2 {
    abstract fun handleUi(
        delegate: PageDelegate,
        args: Map<String, Any?>?,
        callback: (data: Any?, code: Int, errorString: String) -> Any
    )
}
