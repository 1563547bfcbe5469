package com.synerio.android.helper.caller

import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess
import h7.QqAuthManager

class IsInstalledQqHandler : MethodHandler() {

    private val action = "isInstalledQQ"

    override fun getName(): String {
        return action
    }

    override fun handle(params: Map<String?, Any>?, result: (Any?, Int?, String?) -> Any?) {
        // Replies with the bare isInstalled value from QqAuthManager. Params are not read.
        sendSuccess(result, QqAuthManager.get().isInstalled)
    }
}
