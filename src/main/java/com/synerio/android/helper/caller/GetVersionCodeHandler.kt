/*
 * Replies with the fixed number 86 on every call; the value is a literal here, not read from the
 * installed package.
 */
package com.synerio.android.helper.caller

import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

class GetVersionCodeHandler : MethodHandler() {

    override val name: String = "getVersionCode"

    override fun handle(params: Map<String, Any?>?, result: CallbackFunction) {
        result.sendSuccess(86)
    }
}
