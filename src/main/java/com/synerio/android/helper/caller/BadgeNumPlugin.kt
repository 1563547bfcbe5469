/*
 * Sets the app icon badge count through XGPushConfig.setBadgeNum from a "badgeNum" parameter, then
 * replies with null, also when params are null.
 */
package com.synerio.android.helper.caller

import com.synerio.android.helper.util.AppUtil
import com.tencent.android.tpush.XGPushConfig
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess
import com.tencent.tcomponent.log.GLog
import env.EnvironmentRegistry

/**
 * 设置badgeNum
 */
class BadgeNumPlugin : MethodHandler() {

    override val name: String = "setBadgeNum"

    override fun handle(json: Map<String, Any?>?, onResult: CallbackFunction) {
        GLog.e("UtilsPlugin", "set Badge Num")
        json?.let {
            GLog.d("UtilsPlugin", "set Badge Num : " + it["badgeNum"])
            // A missing or non-Int badgeNum throws here, before setBadgeNum and the reply; the
            // environment's context is used while EnvironmentRegistry is available, otherwise the
            // app context.
            val badgeNum = it["badgeNum"] as Int
            XGPushConfig.setBadgeNum(
                if (!EnvironmentRegistry.isUnavailable()) EnvironmentRegistry.getEnvironment().getContext() else AppUtil.getAppContext(),
                badgeNum
            )
        }
        onResult.sendSuccess(null)
    }
}
