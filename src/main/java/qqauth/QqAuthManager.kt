package qqauth

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import qqconnect.QQShareApi
import qqlogin.QqLoginError
import qqlogin.QqLoginListener

/**
 * The app's entry to the QQ SDK for sign-in and share, set up by init at start. Activity results of
 * QQ requests come back through the host activity and are handed to the SDK.
 */
class QqAuthManager private constructor() {
    private var tencent: Tencent? = null

    private var context: Context? = null
    private var listener: Pigeon? = null

    /** False until init, and while the QQ client is not installed. */
    val isInstalled: Boolean
        get() = context?.let { tencent?.isQQInstalled(it) } == true

    fun init(context: Context, appId: String, authorities: String) {
        this.context = context.applicationContext
        tencent = Tencent.createInstance(appId, context, authorities)
    }

    /**
     * Asks QQ to sign the user in; the outcome goes to the listener.
     */
    fun login(activity: Activity, listener: QqLoginListener) {
        val api = tencent
        if (api == null) {
            listener.onError(QqLoginError(-1, "QQ SDK is not initialised", null))
            return
        }
        api.login(activity, "all", object : IUiListener {
            override fun onComplete(response: Any?) = listener.onResult(response)
            override fun onError(error: UiError?) =
                listener.onError(error?.let { QqLoginError(it.errorCode, it.errorMessage, it.errorDetail) })
            override fun onCancel() = listener.onCancel()
            override fun onWarning(code: Int) = listener.onWarning(code)
        })
    }

    /** The share API, null until init. */
    fun getApi(): QQShareApi? = tencent?.let { QQShareApi(it) }

    /** The listener of the QQ share in progress. */
    fun setListener(listener: Pigeon?) {
        this.listener = listener
    }

    fun getListener(): Pigeon? = listener

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        Tencent.onActivityResultData(requestCode, resultCode, intent, null)
    }

    companion object {
        private val instance = QqAuthManager()

        @JvmStatic
        fun getInstance(): QqAuthManager = instance
    }
}
