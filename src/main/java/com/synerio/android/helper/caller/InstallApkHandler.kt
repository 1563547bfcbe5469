/*
 * Hands the APK file at params["path"] to PackageUtils.installApk and replies with an empty string
 * whether or not params were given.
 */
package com.synerio.android.helper.caller

import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess
import app.util3.PackageUtils
import com.synerio.android.helper.util.AppUtil

class InstallApkHandler : MethodHandler() {

    override val name: String = "installApk"

    override fun handle(params: Map<String, Any?>?, result: CallbackFunction) {
        if (params != null) {

            // A missing or non-String path makes this cast throw.
            val path = params["path"] as String
            PackageUtils.installApk(AppUtil.getAppContext(), path)
        }
        result.sendSuccess("")
    }
}
