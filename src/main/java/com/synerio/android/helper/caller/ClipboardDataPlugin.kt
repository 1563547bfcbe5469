/*
 * Replies with the first clipboard item as text, reading through ClipboardHook rather than
 * ClipboardManager directly, or with an error string when no clip exists or reading fails.
 */
package com.synerio.android.helper.caller

import android.content.ClipboardManager
import android.content.Context
import com.synerio.android.helper.util.AppUtil
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendError
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess
import privacy.hook.ClipboardHook

/**
 * 获取剪切板数据
 */
class ClipboardDataPlugin : MethodHandler() {

    override val name: String = "getClipBoardData"

    override fun handle(json: Map<String, Any?>?, onResult: CallbackFunction) {
        val context = AppUtil.getAppContext()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Checked before reading, so an empty clipboard gives "no primary clip" without entering
        // the try block.
        if (!ClipboardHook.hasPrimaryClip2(clipboard)) {
            onResult.sendError("no primary clip")
            return
        }
        try {
            val primaryClip = ClipboardHook.getPrimaryClip2(clipboard)
            if (primaryClip == null) {
                onResult.sendError("no primary clip")
            } else {
                // Only item 0 is used; coerceToText turns non-text items into text, and any
                // exception here, including from a clip with no items, becomes "other error".
                val clipData = primaryClip.getItemAt(0)
                onResult.sendSuccess(clipData.coerceToText(context))
            }
        } catch (ex: Exception) {
            onResult.sendError("other error")
        }
    }
}
