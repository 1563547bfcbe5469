package com.synerio.android.helper.caller

import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess
import i7.WeChatAuthManager

class IsInstalledWxHandler : MethodHandler() {

    private val action = "isInstalledWX"

    override fun getName(): String {
        return action
    }

    override fun handle(params: Map<String?, Any>?, result: (Any?, Int?, String?) -> Any?) {
        // Replies with the bare isInstalled value from WeChatAuthManager. Params are not read.
        sendSuccess(result, WeChatAuthManager.get().isInstalled)
    }
}
