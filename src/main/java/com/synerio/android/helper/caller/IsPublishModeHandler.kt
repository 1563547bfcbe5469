/*
 * JSApi method "isPublishMode": ignores params and replies with AppConfig.instance.isPublish, read
 * at call time. It does no other work.
 */
package com.synerio.android.helper.caller

import app.core.AppConfig
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

class IsPublishModeHandler : MethodHandler() {
    override val name: String = "isPublishMode"

    override fun handle(params: Map<String, Any?>?, callback: CallbackFunction) {
        val isPublish = AppConfig.instance.isPublish
        callback.sendSuccess(isPublish)
    }
}
