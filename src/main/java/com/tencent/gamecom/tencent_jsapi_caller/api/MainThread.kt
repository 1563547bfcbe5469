package com.tencent.gamecom.tencent_jsapi_caller.api

import java.lang.ref.WeakReference

/**
 * The call is held strongly, so it always runs on the main looper.
 */
internal fun post(call: () -> Any?) {
    ApiManager.mainHandler.post { runCall(call) }
}

private fun runCall(call: () -> Any?) {
    call.invoke()
}

// Only a weak reference to the call is kept; it is skipped if collected before the handler runs.
internal fun postWeak(call: () -> Any?) {
    val weakPtr = WeakReference(call)
    ApiManager.mainHandler.post { runWeak(weakPtr) }
}

private fun runWeak(weakPtr: WeakReference<() -> Any?>) {
    weakPtr.get()?.invoke()
}
