/*
 * Replies with WeChatAuthManager's isInstalled flag as a bare boolean; the call name is
 * isInstalledWX, with both letters in capitals.
 */
package com.synerio.android.helper.caller

import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess
import wxauth.WeChatAuthManager

class IsInstalledWxHandler : MethodHandler() {

    override val name: String = "isInstalledWX"

    override fun handle(params: Map<String, Any?>?, result: CallbackFunction) {
        result.sendSuccess(WeChatAuthManager.getInstance().isInstalled)
    }
}
