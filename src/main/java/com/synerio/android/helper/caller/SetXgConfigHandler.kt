/*
 * Stores push access credentials from Dart through XGApiConfig, then clears the registered state,
 * and replies with an empty string; with null params nothing is written.
 */
package com.synerio.android.helper.caller

import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess
import com.tencent.tcomponent.log.GLog
import com.tencent.tpns.baseapi.XGApiConfig
import com.synerio.android.helper.util.AppUtil

class SetXgConfigHandler : MethodHandler() {

    override val name: String = "setXgConfig"

    override fun handle(params: Map<String, Any?>?, result: CallbackFunction) {
        GLog.e("UtilsPlugin", "setXGConfig")
        if (params != null) {
            GLog.d("UtilsPlugin", "setXG access id : ${params["access_id"]}")
            GLog.d("UtilsPlugin", "setXG access key : ***")
            // access_id arrives as a numeric string, for example "1500" becomes 1500L; a
            // non-numeric string throws NumberFormatException.
            val accessId = (params["access_id"] as String).toLong()
            val accessKey = params["access_key"] as String
            XGApiConfig.setAccessId(AppUtil.getAppContext(), accessId)
            XGApiConfig.setAccessKey(AppUtil.getAppContext(), accessKey)
            // Clearing runs only after both credentials have been written.
            XGApiConfig.clearRegistered(AppUtil.getAppContext())
        }
        result.sendSuccess("")
    }
}
