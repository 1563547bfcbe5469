/*
 * JSApi method "launchWxMiniProgram": hands the wxMiniProgramId and path params to
 * WeChatAuthManager.launchMiniProgram, along with a listener that holds the JS callback. handle
 * itself sends no reply. The reply goes out later, when the listener's onLaunchFinished fires with
 * a code and errMsg, while onLaunchResult only logs.
 */
package com.synerio.android.helper.caller

import wxauth.WeChatAuthManager
import wechat.WxMiniProgramListener
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess
import com.tencent.tcomponent.log.GLog

/**
 * 微信小程序跳转
 */
class LaunchWxMiniProgramHandler : MethodHandler() {

    val handlerName = "LaunchWxMiniProgramHandler"

    override val name: String = "launchWxMiniProgram"

    override fun handle(params: Map<String, Any?>?, callback: CallbackFunction) {
        // Both values become null when params is null or the entry is missing or not a String.
        // They are passed on unchecked.
        val wxMiniProgramId = params?.get("wxMiniProgramId") as? String
        val path = params?.get("path") as? String

        WeChatAuthManager.getInstance().launchMiniProgram(wxMiniProgramId, path, WxMiniProgramCallback(callback, this))
    }

    class WxMiniProgramCallback(private val callback: CallbackFunction, private val handler: LaunchWxMiniProgramHandler) :
        WxMiniProgramListener {
        override fun onLaunchResult(result: Int, errMsg: String?, extraMsg: String?) {
            GLog.i(
                handler.handlerName,
                "onWxMiniProgramCall, result:$result, errMsg:$errMsg, extraMsg:$extraMsg"
            )
        }

        override fun onLaunchFinished(code: Int, errMsg: String?) {
            callback.sendSuccess(
                mapOf(
                    "code" to code,
                    "errMsg" to errMsg,
                )
            )
        }
    }
}
