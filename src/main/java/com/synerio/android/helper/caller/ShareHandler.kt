/*
 * Maps Dart share parameters onto a share.ShareHandler run, imported here as ShareExecutor so it
 * does not clash with this class's name. Enum values arrive as ordinals and text fields default to
 * empty strings. The reply is sent later from the ShareListener callbacks, so if neither callback
 * fires Dart hears nothing.
 */
package com.synerio.android.helper.caller

import com.synerio.android.helper.share.ShareActionType
import com.synerio.android.helper.share.ShareContentType
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess
import com.tencent.tcomponent.log.GLog
import share.ShareContent
import share.ShareHandler as ShareExecutor
import share.ShareListener

/**
 * 分享
 */
class ShareHandler : MethodHandler() {

    override val name: String = "share"

    override fun handle(params: Map<String, Any?>?, result: CallbackFunction) {
        GLog.i("ShareHandler","handleRequest")
        if (params == null) {
            // Unlike the listener paths, this reply passes -1 as the callback's own code argument
            // rather than inside the data map.
            result(null, -1, "params is null!")
            return
        }

        // The Int indexes values(), so shareAction 1 picks the second ShareActionType constant; an
        // out-of-range index throws.
        val action = ShareActionType.values()[(params["shareAction"] as Int)]
        val type = ShareContentType.values()[(params["shareType"] as Int)]
        val title = params["title"] as? String ?: ""
        val desc = params["summary"] as? String ?: ""

        val url = params["webUrl"] as? String ?: ""
        val thumb = params["thumbUrl"] as? String ?: ""
        val bgUrl = params["imageUri"] as? String ?: ""


        ShareExecutor(
            action,
            ShareContent(
                type,
                title,
                desc,
                thumb,
                url,
                bgUrl
            ),
            object : ShareListener {

                override fun onSuccess() {
                    dispatchSuccess(result)
                }

                override fun onError(code: Int, errMsg: String) {
                    dispatchError(result, code, errMsg)
                }
            }).share()
    }

    /**
     * Errors still go through sendSuccess, so Dart must read data["code"], which is 0 only on
     * success.
     */
    private fun dispatchError(function: CallbackFunction, code: Int, msg: String) {
        function.sendSuccess(mapOf("code" to code, "msg" to msg))
    }

    private fun dispatchSuccess(function: CallbackFunction) {
        function.sendSuccess(mapOf("code" to 0, "msg" to ""))
    }
}
