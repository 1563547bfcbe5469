/*
 * Replies with the AppConfig.instance.isFlutterDriverTest flag as a bare boolean, read at each
 * call; params are ignored.
 */
package com.synerio.android.helper.caller

import app.core.AppConfig
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

/**
 * 是否是flutter_driver测试。
 */
class IsFlutterDriverTestHandler : MethodHandler() {

    override val name: String = "isFlutterDriverTest"

    override fun handle(params: Map<String, Any?>?, result: CallbackFunction) {
        result.sendSuccess(AppConfig.instance.isFlutterDriverTest)
    }

}
