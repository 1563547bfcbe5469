/*
 * Replies with QqAuthManager's isInstalled flag as a bare boolean; Dart must call it as
 * isInstalledQQ, with both Q letters in capitals.
 */
package com.synerio.android.helper.caller

import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess
import qqauth.QqAuthManager

class IsInstalledQqHandler : MethodHandler() {

    override val name: String = "isInstalledQQ"

    override fun handle(params: Map<String, Any?>?, result: CallbackFunction) {
        result.sendSuccess(QqAuthManager.getInstance().isInstalled)
    }
}
