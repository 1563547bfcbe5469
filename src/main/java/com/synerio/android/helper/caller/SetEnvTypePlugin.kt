/*
 * Stores a new network environment setting from "envType" in shared preferences, shows a toast,
 * then exits the app three seconds later through AppManager.exitApp.
 */
package com.synerio.android.helper.caller

import android.annotation.SuppressLint
import app.core.AppManager
import com.synerio.android.helper.util.AppUtil
import com.synerio.android.helper.util.PrefFileNames
import com.synerio.android.helper.util.SpHelper
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import mainthread.MainHandler
import toast.ToastUtil

/**
 * 设置环境
 */
class SetEnvTypePlugin : MethodHandler() {

    override val name: String = "setEnvType"

    private fun resetEnvironment() {
        AppManager.exitApp()
    }

    @SuppressLint("HardcodedStringDetector")
    override fun handle(json: Map<String, Any?>?, onResult: CallbackFunction) {
        // A missing or non-Int envType returns at once with nothing stored; type 0 is saved as 0
        // and every other value as 3.
        val type = json?.get("envType") as? Int ?: return
        SpHelper.put(
            PrefFileNames.globalInfo, "net_environment",
            if (type == 0) { 0 } else { 3 }
        )
        ToastUtil.makeText(AppUtil.getAppContext(), "环境切换，将在3秒后自杀").show()
        //延迟3秒退出App
        MainHandler.getHandler().postDelayed({ resetEnvironment() }, 3000)
    }
}
