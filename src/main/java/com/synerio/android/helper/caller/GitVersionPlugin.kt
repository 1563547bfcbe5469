package com.synerio.android.helper.caller

import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

/**
 * flutter 端获取git版本
 */
class GitVersionPlugin : MethodHandler() {

    private val action = "getGitVersion"

    override fun getName(): String {
        return action
    }

    override fun handle(json: Map<String, Any>?, onResult: Function3<Any?, Int?, String?, Any?>) {
        // Fixed string, not read at runtime.
        onResult.sendSuccess("b76599")
    }
}
