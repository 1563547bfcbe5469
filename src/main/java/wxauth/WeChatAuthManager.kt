package wxauth

import android.content.Context
import android.content.Intent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import wechat.WxMiniProgramListener

/**
 * The app's entry to the WeChat SDK for sign-in and share, registered at start. WeChat's answers
 * arrive at the app's WXEntryActivity, which hands them to [handleIntent].
 */
class WeChatAuthManager private constructor() : IWXAPIEventHandler {
    private var api: IWXAPI? = null

    /** The callback of the sign-in waiting for WeChat's answer. */
    private var authCallback: ((Int, String?, String?) -> Unit)? = null

    /** The listener of the WeChat share in progress. */
    @JvmField
    var shareListener: WeChatShareListener? = null

    /** False until register, and while WeChat is not installed. */
    val isInstalled: Boolean
        get() = api?.isWXAppInstalled == true

    fun register(context: Context, appId: String) {
        api = WXAPIFactory.createWXAPI(context, appId, true).also { it.registerApp(appId) }
    }

    /**
     * Asks WeChat to sign the user in. The callback gets (error code, message, auth code): the auth
     * code when WeChat answers, else the reason no request went out.
     */
    fun authorize(state: String, callback: (Int, String?, String?) -> Unit) {
        val api = api
        if (api == null || !api.isWXAppInstalled) {
            callback(ERR_UNSUPPORT, "WeChat is not installed", null)
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = state
        authCallback = callback
        if (!api.sendReq(req)) {
            authCallback = null
            callback(ERR_SENT_FAILED, "send auth request failed", null)
        }
    }

    /** Reads WeChat's answer from the intent it started WXEntryActivity with. */
    fun handleIntent(intent: Intent?): Boolean = api?.handleIntent(intent, this) == true

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        if (resp is SendAuth.Resp) {
            val callback = authCallback ?: return
            authCallback = null
            callback(resp.errCode, resp.errStr, resp.code)
        } else if (resp is SendMessageToWX.Resp) {
            val listener = shareListener ?: return
            when (resp.errCode) {
                0 -> listener.onComplete()
                ERR_USER_CANCEL -> listener.onCancel()
                else -> listener.onError(resp.errCode, resp.errStr)
            }
        }
    }

    /** Sends a request to WeChat; false when it was not sent (not registered, or WeChat missing). */
    fun sendReq(req: BaseReq): Boolean = api?.sendReq(req) == true

    /**
     * Asks WeChat to open the mini program [userName] at [path].
     */
    fun launchMiniProgram(userName: String?, path: String?, listener: WxMiniProgramListener) {
        val api = api
        if (api == null || !api.isWXAppInstalled) {
            listener.onLaunchResult(ERR_UNSUPPORT, "WeChat is not installed", null)
            listener.onLaunchFinished(ERR_UNSUPPORT, "WeChat is not installed")
            return
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName
        req.path = path
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        val code = if (api.sendReq(req)) 0 else ERR_SENT_FAILED
        val msg = if (code == 0) null else "send launch request failed"
        listener.onLaunchResult(code, msg, path)
        listener.onLaunchFinished(code, msg)
    }

    companion object {
        /** WeChat's error codes (BaseResp.ErrCode). */
        const val ERR_USER_CANCEL = -2
        const val ERR_SENT_FAILED = -3
        const val ERR_UNSUPPORT = -5

        private val instance = WeChatAuthManager()

        @JvmStatic
        fun getInstance(): WeChatAuthManager = instance
    }
}
