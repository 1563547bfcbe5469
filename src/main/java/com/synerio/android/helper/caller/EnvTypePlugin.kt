/*
 * Collapses the app's environment code to 0 or 1 and replies with it under "envType".
 */
package com.synerio.android.helper.caller

import app.core.AppConfig
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

/**
 * flutter 端获取当前的环境code
 */
class EnvTypePlugin : MethodHandler() {

    override val name: String = "getEnvType"

    override fun handle(json: Map<String, Any?>?, onResult: CallbackFunction) {
        // Only code 0 stays 0; any other code, e.g. 3, becomes 1.
        val type = if (AppConfig.getEnvironmentCode() == 0) 0 else 1
        onResult.sendSuccess(mapOf("envType" to type))
    }
}
