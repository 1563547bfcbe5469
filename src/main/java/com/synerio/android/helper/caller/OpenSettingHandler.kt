/*
 * JSApi method "openSetting": queues, via post, an intent for this app's details page in system
 * settings, started from the current activity. It replies success at once, without waiting.
 */
package com.synerio.android.helper.caller

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.synerio.android.helper.util.PermissionUtil
import com.tencent.gamecom.tencent_jsapi_caller.api.post
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

class OpenSettingHandler : MethodHandler() {
    override val name: String = "openSetting"

    override fun handle(params: Map<String, Any?>?, callback: CallbackFunction) {
        post {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // currentActivity is read twice here. If it is null, the uri becomes "package:null"
            // and the start call is skipped.
            intent.data = Uri.parse("package:" + PermissionUtil.currentActivity?.packageName)
            PermissionUtil.currentActivity?.startActivity(intent)
        }
        callback.sendSuccess("")
    }
}
