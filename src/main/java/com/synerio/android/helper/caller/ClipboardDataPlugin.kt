package com.synerio.android.helper.caller

import android.content.ClipboardManager
import android.content.Context
import com.synerio.android.helper.util.AppUtil
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendError
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess
import privacy.hasPrimaryClip2
import privacy.primaryClip2

/**
 * 获取剪切板数据
 */
class ClipboardDataPlugin : MethodHandler() {

    private val action = "getClipBoardData"

    override fun getName(): String {
        return action
    }

    override fun handle(json: Map<String, Any>?, onResult: Function3<Any?, Int?, String?, Any?>) {
        val context = AppUtil.getAppContext()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Checked first so an empty clipboard is reported without reading the clip.
        if (!clipboard.hasPrimaryClip2()) {
            onResult.sendError("no primary clip")
            return
        }
        try {
            val primaryClip = clipboard.primaryClip2
            if (primaryClip == null) {
                onResult.sendError("no primary clip")
            } else {
                // Only the first item is returned. coerceToText turns non-text items into text.
                val clipData = primaryClip.getItemAt(0)
                onResult.sendSuccess(clipData.coerceToText(context))
            }
        } catch (ex: Exception) {
            onResult.sendError("other error")
        }
    }
}
