/*
 * JSApi method "openUrlBySystemBrowser": hands the url param to whichever app handles ACTION_VIEW.
 * It starts that app from the application object rather than from an activity, then replies code
 * 0.
 */
package com.synerio.android.helper.caller

import android.content.Intent
import android.net.Uri
import com.synerio.android.app.BaseApplicationLike
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendError
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

/**
 * js打开系统浏览器
 */
class OpenUrlBySystemBrowserHandler : MethodHandler() {
    override val name: String = "openUrlBySystemBrowser"

    override fun handle(params: Map<String, Any?>?, callback: CallbackFunction) {
        val url = params?.get("url") as? String
        // A null, missing, non-String or empty url gets an error reply and opens nothing.
        if (url.isNullOrEmpty()) {
            callback.sendError("error with empty url")
            return
        }
        val uri: Uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        BaseApplicationLike.instance.startActivity(intent)

        callback.sendSuccess(mapOf("code" to 0, "msg" to "ok"))
    }
}
