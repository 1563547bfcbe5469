/*
 * JSApi method "checkRFixPatch": passes the uid param to the application's RFix setup and replies
 * true. When params is null it does nothing and replies false.
 */
package com.synerio.android.helper.caller

import com.synerio.android.helper.util.AppUtil
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

class CheckRFixPatchHandler : MethodHandler() {
    override val name: String = "checkRFixPatch"

    override fun handle(params: Map<String, Any?>?, callback: CallbackFunction) {
        var result = false;
        params?.let {
            // A missing or non-String uid throws a cast exception here, before any reply is sent.
            val uid = params["uid"] as String
            AppUtil.baseApplicationLike.setRFixParamsAndGetConfig(uid)
            result = true
        }
        callback.sendSuccess(result)
    }
}
