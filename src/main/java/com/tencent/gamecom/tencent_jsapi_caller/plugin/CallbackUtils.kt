/*
 * Shorthands for the three-argument callback: success sends the data with code 0, and errors send
 * null with code 1.
 */
package com.tencent.gamecom.tencent_jsapi_caller.plugin

internal fun ((data: Any?, code: Int, errorString: String) -> Any).sendError(errorString: String) {
    invoke(null, 1, errorString)
}

internal fun ((data: Any?, code: Int, errorString: String) -> Any).sendSuccess(data: Any?) {
    invoke(data, 0, "")
}
