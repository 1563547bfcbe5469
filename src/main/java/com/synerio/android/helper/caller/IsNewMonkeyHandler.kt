/*
 * JSApi method "isNewMonkey": ignores params and replies with AppConfig.instance.isNewMonkey, read
 * at call time. It does no other work.
 */
package com.synerio.android.helper.caller

import app.core.AppConfig
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

class IsNewMonkeyHandler : MethodHandler() {
    override val name: String = "isNewMonkey"

    override fun handle(params: Map<String, Any?>?, callback: CallbackFunction) {
        val isNewMonkey = AppConfig.instance.isNewMonkey
        callback.sendSuccess(isNewMonkey)
    }
}
