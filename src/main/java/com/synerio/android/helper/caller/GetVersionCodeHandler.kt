package com.synerio.android.helper.caller

import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

class GetVersionCodeHandler : MethodHandler() {

    private val action = "getVersionCode"

    override fun getName(): String {
        return action
    }

    override fun handle(params: Map<String?, Any>?, result: (Any?, Int?, String?) -> Any?) {
        // Fixed literal that changes only when this line is edited. It is not read from the
        // package.
        sendSuccess(result, 86)
    }
}
