/*
 * Wraps the QQ SDK's share and Qzone publish calls and adapts the app's Pigeon listener into the
 * SDK's IUiListener for each call. SDK errors become a QqLoginError that carries the SDK's code,
 * message and detail.
 */
package qqconnect

import android.app.Activity
import android.os.Bundle
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import qqauth.Pigeon
import qqlogin.QqLoginError

/**
 * The QQ SDK's share calls, with the app's Pigeon as listener.
 */
class QQShareApi(private val tencent: Tencent) {
    fun shareToQQ(activity: Activity, params: Bundle, listener: Pigeon?) =
        tencent.shareToQQ(activity, params, wrap(listener))

    fun shareToQzone(activity: Activity, params: Bundle, listener: Pigeon?) =
        tencent.shareToQzone(activity, params, wrap(listener))

    fun publishToQzone(activity: Activity, params: Bundle, listener: Pigeon?) =
        tencent.publishToQzone(activity, params, wrap(listener))

    /**
     * A null listener still gets an adapter, and that adapter's callbacks then do nothing.
     */
    private fun wrap(listener: Pigeon?) = object : IUiListener {
        override fun onComplete(response: Any?) {
            listener?.onComplete(response)
        }

        override fun onError(error: UiError?) {
            listener?.onError(error?.let { QqLoginError(it.errorCode, it.errorMessage, it.errorDetail) })
        }

        override fun onCancel() {
            listener?.onCancel()
        }

        // Warnings are dropped because Pigeon has no warning callback.
        override fun onWarning(code: Int) {
        }
    }
}
