package com.synerio.android.helper.caller

import app.core.AppConfig
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

/**
 * flutter app自动登录
 */
class AutoLoginDataPlugin : MethodHandler() {

    override val name: String = "getAutoLoginData"

    /**
     * Params are ignored; the reply is always AppConfig.nullText.
     */
    override fun handle(json: Map<String, Any?>?, onResult: CallbackFunction) {
        onResult.sendSuccess(AppConfig.nullText)
    }
}
