package wxauth

import android.content.Context
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The app's entry to the WeChat SDK for sign-in and share, registered at start.
 */
class WeChatAuthManager private constructor() {
    private var api: IWXAPI? = null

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
        if (!api.sendReq(req)) {
            callback(ERR_SENT_FAILED, "send auth request failed", null)
        }
    }

    companion object {
        /** WeChat's error codes (BaseResp.ErrCode). */
        const val ERR_SENT_FAILED = -3
        const val ERR_UNSUPPORT = -5

        private val instance = WeChatAuthManager()

        @JvmStatic
        fun getInstance(): WeChatAuthManager = instance
    }
}
