package com.synerio.android.helper.caller

import app.core.AppConfig
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

/**
 * 是否是flutter_driver测试。
 */
class IsFlutterDriverTestHandler : MethodHandler() {

    private val action = "isFlutterDriverTest"

    override fun getName(): String {
        return action
    }

    override fun handle(params: Map<String?, Any>?, result: (Any?, Int?, String?) -> Any?) {
        // Sends the bare AppConfig flag as data, not wrapped in a map. Params are ignored.
        sendSuccess(result, AppConfig.instance.isFlutterDriverTest)
    }

}
