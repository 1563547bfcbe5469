/*
 * Passes a badge count from Dart to XGPushConfig.setVivoBadgeNum and replies with null, including
 * when params are null and nothing is set.
 */
package com.synerio.android.helper.caller

import com.tencent.android.tpush.XGPushConfig
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess
import com.tencent.tcomponent.log.GLog
import com.synerio.android.helper.util.AppUtil
import env.EnvironmentRegistry

class SetVivoBadgeNumHandler : MethodHandler() {

    override val name: String = "setVivoBadgeNum"

    override fun handle(params: Map<String, Any?>?, result: CallbackFunction) {
        // The entry message is logged at error level on every call, before params are checked.
        GLog.e("UtilsPlugin", "Set Vivo Badge Num")
        if (params != null) {
            GLog.d("UtilsPlugin", "Set Vivo Badge Num : ${params["badgeNum"]}")
            // badgeNum must arrive as an Int; a missing value or another number type makes the
            // cast throw.
            val badgeNum = params["badgeNum"] as Int
            // The registry's environment context is used unless the registry is unavailable.
            XGPushConfig.setVivoBadgeNum(if (!EnvironmentRegistry.isUnavailable()) EnvironmentRegistry.getEnvironment().getContext() else AppUtil.getAppContext(),badgeNum)
        }
        result.sendSuccess(null)
    }
}
