/*
 * Holds the current account in one process-wide slot and returns its fields with fallbacks when no
 * account is set: an empty string, zero, or the unknown login type. setAccount replaces the slot.
 * handleLoginEvent may clear web view cookies and then reposts the event on the "login_event" bus.
 */
package app.account

import com.synerio.android.app.account.LoginEvent
import com.synerio.android.comm.data.Account
import com.synerio.android.helper.webview.WebViewHelper
import com.tencent.lu.api.LULoginType
import com.tencent.tcomponent.log.GLog
import eventbus.EventBus

object AccountUtil {
    private var account: Account? = null

    fun getUidString(): String {
        // Yields "0" when logged out, while getUid yields an empty string.
        return getUserId().toString()
    }

    fun isLoggedIn(): Boolean {
        return account != null
    }

    fun getLoginType(): Int {
        return account?.loginType ?: LULoginType.UNKNOWN_TYPE.type
    }
    fun getNickname(): String {
        return account?.appId ?: ""
    }

    fun getUid(): String {
        return account?.uid?.toString() ?: ""
    }

    fun getUserId(): Long {
        return account?.luUid ?: 0
    }

    fun getToken(): String {
        return account?.accessToken ?: ""
    }

    fun getSessionKey(): String {
        return account?.luSessionKey ?: ""
    }

    fun getExpireTime(): Long {
        return account?.uid ?: 0
    }

    fun handleLoginEvent(loginEvent: LoginEvent) {
        // Cookies are cleared on a successful auth or login (result 0) or on any logout; a failed
        // auth or login is passed on without clearing them.
        if ((loginEvent.eventType == "auth" || loginEvent.eventType == "login") && loginEvent.result == 0
            || loginEvent.eventType == "logout"
        ) {
            GLog.i("AccountUtil", "login state change, clear cookie")
            try {
                WebViewHelper.clearCookies()
            } catch (e: Throwable) {
                GLog.e("AccountUtil", "clear cookie exception: e = $e")
            }
        }
        EventBus.get<LoginEvent>("login_event").post(loginEvent)
    }

    fun setAccount(account: Account?) {
        this.account = account
    }
}
