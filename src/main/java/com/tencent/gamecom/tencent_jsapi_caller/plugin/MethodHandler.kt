/*
 * Base for a named plugin method; handle does nothing unless a subclass overrides it.
 */
package com.tencent.gamecom.tencent_jsapi_caller.plugin

abstract class MethodHandler() {
    abstract val name: String

    @Suppress("UNCHECKED_CAST")
    open fun handle(
        args: Map<String, Any?>?, callback: (data: Any?, code: Int, errorString: String) -> Any
    ) {

    }
}
