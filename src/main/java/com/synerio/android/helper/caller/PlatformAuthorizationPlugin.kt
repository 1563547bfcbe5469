/*
 * Starts a WeChat or QQ authorization and delivers its outcome through a Flutter event stream
 * rather than the method reply. handle answers at once with an empty string, makes sure a
 * StreamHandler is attached to the registrar's event channel, then dispatches on the "type" index
 * into AuthorizationType. Both paths end by calling success or error on the registrar's current
 * login sink, which is set only while Flutter listens, so results arriving without a listener are
 * dropped. The registrar is static state set through registerChannel.
 */
package com.synerio.android.helper.caller

import com.synerio.android.flutter.channel.AuthorizationType
import com.synerio.android.helper.util.PermissionUtil
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess
import com.tencent.tcomponent.log.GLog
import qqauth.QqAuthManager
import wxauth.WeChatAuthManager
import org.json.JSONObject
import io.flutter.plugin.common.EventChannel
import qqlogin.QqLoginError
import qqlogin.QqLoginListener
import com.synerio.android.flutter.channel.FlutterChannelRegistrar

/**
 * 微信/QQ授权登录
 */
class PlatformAuthorizationPlugin : MethodHandler() {

    override val name: String = "requestPlatformAuthorization"

    /**
     * Skips setup when a login sink is already stored, so repeated calls keep the existing
     * handler; otherwise installs one that stores the sink when Flutter starts listening and
     * clears it on cancel.
     */
    private fun initLoginEventChannel(channel: FlutterChannelRegistrar) {
        GLog.i("UtilsPlugin", "initLoginEventChannel")
        if (channel.getLoginChannel() != null) {
            GLog.i("UtilsPlugin", "initLoginEventChannel, channel exists, skip")
            return
        }
        val eventChannel: EventChannel = channel.getEventChannel()
        eventChannel.setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(o: Any?, eventChannel: EventChannel.EventSink?) {
                GLog.i("UtilsPlugin", "initLoginEventChannel, channel created")
                channel.setLoginChannel(eventChannel)
            }

            override fun onCancel(o: Any?) {
                GLog.i("UtilsPlugin", "initLoginEventChannel, channel cancelled")
                channel.setLoginChannel(null)
            }
        })
    }

    override fun handle(json: Map<String, Any?>?, onResult: CallbackFunction) {
        // The reply goes out before any work and before the null checks, so the caller never waits
        // for the login and gets the same value even when nothing follows.
        onResult.sendSuccess("")
        // Local copy of the shared registrar, so the callbacks below keep using this value even if
        // registerChannel changes it later.
        val channel = channel
        if (channel == null) {
            return
        }
        initLoginEventChannel(channel)
        if (null == json) {
            return
        }
        // A missing or non-Int type throws here, and an index outside AuthorizationType.values()
        // throws on the next line; e.g. type 1 selects the second declared constant.
        val type = json["type"] as Int
        when (AuthorizationType.values()[type]) {
            // The callback hands the result to notifyLoginResult with the numeric type, so Flutter
            // can tell which platform answered.
            AuthorizationType.WE_CHAT -> {
                //微信
                WeChatAuthManager.getInstance()
                    .authorize("") { code, errmsg, wxcode ->
                        notifyLoginResult(type, channel, code, errmsg, wxcode)
                    }
            }
            AuthorizationType.QQ -> {
                //QQ
                val activity = PermissionUtil.getCurrentActivity()
                // Without a current activity the QQ branch does nothing, so no event reaches the
                // sink for this call.
                activity?.run {
                    QqAuthManager.getInstance()
                        .login(this, object : QqLoginListener {
                            override fun onResult(o: Any?) {
                                GLog.i(
                                    "UtilsPlugin",
                                    "receive qq login result"
                                )
                                // A result that is not a JSONObject is treated as empty; getString
                                // throws a JSONException if access_token is absent.
                                val resp = o as? JSONObject
                                if (resp == null) {
                                    channel.getLoginChannel()
                                        ?.error("-1", "response is empty", null)
                                    return
                                }
                                val ret = mapOf(
                                    "type" to type,
                                    "code" to resp.getString("access_token"),
                                    "appId" to "YOUR_QQ_APP_ID"
                                )
                                channel.getLoginChannel()?.success(ret)
                            }

                            override fun onError(error: QqLoginError?) {
                                GLog.e(
                                    "UtilsPlugin",
                                    "LoginQQ error:$error"
                                )
                                // error's fields are read null-safely, so a null error sends the
                                // code "null" with null message and details.
                                channel.getLoginChannel()
                                    ?.error(
                                        error?.code.toString(),
                                        error?.message,
                                        error?.extra
                                    )
                            }

                            override fun onCancel() {
                                GLog.w("UtilsPlugin", "LoginQQ cancel")
                                channel.getLoginChannel()
                                    ?.error("-1", "canceled", null)
                            }

                            // Warnings are only logged and send nothing to the sink.
                            override fun onWarning(warning: Int) {
                                GLog.w("UtilsPlugin", "LoginQQ warning:$warning")
                            }
                        })
                }
            }
        }
    }

    /**
     * One registrar shared by all instances; registerChannel(null) makes handle do nothing after
     * replying.
     */
    companion object {
        private var channel: FlutterChannelRegistrar? = null
        fun registerChannel(c: FlutterChannelRegistrar?) {
            channel = c
        }

        /**
         * A non-null code means success and is sent with the type and app id; otherwise errorCode
         * becomes the error code string, e.g. 2 gives "2".
         */
        private fun notifyLoginResult(
            type: Int,
            channel: FlutterChannelRegistrar,
            errorCode: Int,
            error: String?,
            code: String?
        ) {
            if (code != null) {
                val ret = mapOf(
                    "type" to type,
                    "code" to code,
                    "appId" to "YOUR_WECHAT_APP_ID"
                )
                channel.getLoginChannel()?.success(ret)
            } else {
                val errCode = errorCode.toString()
                channel.getLoginChannel()?.error(errCode, error, null)
            }
        }
    }
}
