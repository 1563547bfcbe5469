/*
 * Replies with a fixed version string, ignoring all parameters.
 */
package com.synerio.android.helper.caller

import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

/**
 * flutter 端获取git版本
 */
class GitVersionPlugin : MethodHandler() {

    override val name: String = "getGitVersion"

    override fun handle(json: Map<String, Any?>?, onResult: CallbackFunction) {
        // The same value is sent on every call, so it changes only by editing this line.
        onResult.sendSuccess("b76599")
    }
}
