/*
 * JSApi method "openAndroidRFixDevPage": queues, via post, a start of RFixDevActivity from the
 * current activity. It replies success at once, without waiting for the page to open.
 */
package com.synerio.android.helper.caller

import android.content.Intent
import com.synerio.android.helper.util.PermissionUtil
import com.synerio.android.ui.activity.RFixDevActivity
import com.tencent.gamecom.tencent_jsapi_caller.api.post
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

class OpenAndroidRFixDevPageHandler : MethodHandler() {
    override val name: String = "openAndroidRFixDevPage"
    override fun handle(
        params: Map<String, Any?>?,
        callback: CallbackFunction,
    ) {
        post {
            // With no current activity, the posted block returns early and nothing opens.
            val activity = PermissionUtil.currentActivity ?: return@post null
            val intent = Intent(activity, RFixDevActivity::class.java)
            activity.startActivity(intent)
        }
        callback.sendSuccess("")
    }
}
