package com.synerio.android.helper.caller

/**
 * The JS-API reply of MethodHandler.handle: (data, code, errorString), code 0 for success.
 */
typealias CallbackFunction = (data: Any?, code: Int, errorString: String) -> Any
