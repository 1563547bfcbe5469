/*
 * JSApi method registered as "OnceMoreHandler": passes the args JSON string to
 * OnceMoreManager.launchOnceMore when it is present. It replies with code 0 whether or not
 * anything was launched.
 */
package com.synerio.android.helper.caller

import app.oncemore.OnceMoreManager
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

class RetryOnceHandler : MethodHandler() {

    override val name: String = "OnceMoreHandler"

    override fun handle(params: Map<String, Any?>?, callback: CallbackFunction) {

        params?.let {
            val argsJson: String? = it["args"] as String?
            argsJson?.apply {
                OnceMoreManager.launchOnceMore(argsJson);
            }
        }
        callback.sendSuccess(mapOf("code" to 0))
    }
}
