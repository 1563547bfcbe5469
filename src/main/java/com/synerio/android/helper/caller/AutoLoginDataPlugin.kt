package com.synerio.android.helper.caller

import app.core.AppConfig
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

/**
 * flutter app自动登录
 */
class AutoLoginDataPlugin : MethodHandler() {

    private val action = "getAutoLoginData"

    override fun getName(): String {
        return action
    }

    /**
     * Params are ignored; the reply is always AppConfig.nullText.
     */
    override fun handle(json: Map<String, Any>?, onResult: Function3<Any?, Int?, String?, Any?>) {
        onResult.sendSuccess(AppConfig.nullText)
    }
}
