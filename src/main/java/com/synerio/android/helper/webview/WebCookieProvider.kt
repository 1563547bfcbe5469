/*
 * Supplies the cookies a web view sends, built fresh from the current account and app
 * configuration on each request rather than stored. getCookies and getDomainCookies both return
 * buildCookies, while host and session lookups are empty. Cookies are reported enabled only while
 * the account is logged in.
 */
package com.synerio.android.helper.webview

import app.account.AccountUtil
import app.core.AppConfig
import com.synerio.android.helper.util.DebugSwitches
import com.tencent.hybrid.cookie.WebCookie
import webview.CookieStore

class WebCookieProvider(
) : CookieStore {

    companion object

    private fun cookiePath(): String {
        return ""
    }

    /**
     * The host argument is not used, so every cookie gets the same domain whatever page asked.
     */
    private fun cookieDomain(host: String?): String {
        return ".webapp.example"
    }

    private fun cookieFlags(): String {
        return "Secure;SameSite=None;"
    }

    /**
     * Returns true without storing anything, so a cookie set here never appears in later reads.
     */
    override fun putCookie(url: String?, key: String?, value: String?, secure: String?): Boolean {
        return true
    }

    override fun getCookieValue(url: String?): String {
        return ""
    }

    override fun getCookieCount(): Int {
        return 0
    }

    /**
     * Every cookie shares the path, domain and flags from the helpers above; only the name and
     * value differ.
     */
    private fun buildCookies(host: String?): HashMap<String, ArrayList<WebCookie>> {
        val result = hashMapOf<String, ArrayList<WebCookie>>()
        val cookies = arrayListOf<WebCookie>()
        cookies.add(
            WebCookie(
                "lu_uid",
                AccountUtil.getUserId().toString(),
                cookiePath(),
                cookieDomain(host),
                cookieFlags()
            )
        )
        cookies.add(
            WebCookie(
                "lu_appid",
                AccountUtil.getNickname(),
                cookiePath(),
                cookieDomain(host),
                cookieFlags()
            )
        )
        cookies.add(
            WebCookie(
                "lu_token",
                AccountUtil.getUid(),
                cookiePath(),
                cookieDomain(host),
                cookieFlags()
            )
        )
        // 登录类型
        cookies.add(
            WebCookie(
                "lu_login_type",
                AccountUtil.getLoginType().toString(),
                cookiePath(),
                cookieDomain(host),
                cookieFlags()
            )
        )
        // 设备uuid
        cookies.add(
            WebCookie(
                "uuid",
                AppConfig.uuid,
                cookiePath(),
                cookieDomain(host),
                cookieFlags()
            )
        )
        cookies.add(
            WebCookie(
                "uid",
                AccountUtil.getExpireTime().toString(),
                cookiePath(),
                cookieDomain(host),
                cookieFlags()
            )
        )
        // 测试环境h5分支
        if (!AppConfig.isPublish) {
            // Added only in non-publish builds, carrying the branch set in DebugSwitches.
            cookies.add(
                WebCookie(
                    "test_h5_branch",
                    DebugSwitches.h5Branch,
                    cookiePath(),
                    cookieDomain(host),
                    cookieFlags()
                )
            )
        }
        // The same list instance is stored under both the http and https keys, so a change made
        // through one entry shows in the other.
        result["http://webapp.example"] = cookies
        result["https://webapp.example"] = cookies
        return result
    }

    override fun getCookies(host: String?): HashMap<String, java.util.ArrayList<WebCookie>> {
        return buildCookies(host)
    }

    override fun getDomainCookies(host: String?): HashMap<String, java.util.ArrayList<WebCookie>> {
        return buildCookies(host)
    }

    override fun getHostCookies(host: String?): HashMap<String, java.util.ArrayList<WebCookie>> {
        return hashMapOf()
    }

    override fun getSessionCookies(host: String?): HashMap<String, java.util.ArrayList<WebCookie>> {
        return hashMapOf()
    }

    /**
     * Reports the account's expire time as the update time.
     */
    override fun getLastUpdateTime(): Long {
        return AccountUtil.getExpireTime()
    }

    override fun isCookieEnabled(): Boolean {
        return AccountUtil.isLoggedIn()
    }
}
