/*
 * JSApi method "getAppChannel": ignores params and replies with the channel held by the AppConfig
 * singleton at the moment of the call.
 */
package com.synerio.android.helper.caller

import app.core.AppConfig
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

class GetAppChannelHandler : MethodHandler() {

    override val name: String = "getAppChannel"

    override fun handle(params: Map<String, Any?>?, callback: CallbackFunction) {
        val channel = AppConfig.instance.channel
        callback.sendSuccess(channel)
    }
}
