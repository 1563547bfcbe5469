/*
 * Holds helpers for the QbSdk web view and receives its pre-init callbacks. clearCookies removes
 * all cookies through the SDK's CookieManager and syncs them. When view init finishes, the inited
 * flag is set and true is posted on the "WebViewInited" EventBus channel, whatever the result, so
 * subscribers learn that init has ended.
 */
package com.synerio.android.helper.webview

import com.synerio.android.helper.util.AppUtil
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebView
import com.tencent.tcomponent.log.GLog
import app.webview.WebViewLog
import webview2.CustomWebView
import eventbus.EventBus
import java.util.concurrent.atomic.AtomicBoolean

object WebViewHelper:  QbSdk.PreInitCallback {
    private val inited = AtomicBoolean(false)

    fun clearCookies() {
        try {
            CookieSyncManager.createInstance(AppUtil.getApplicationContext())
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.removeAllCookie()
            CookieSyncManager.getInstance().sync()
        } catch (e: Throwable) {
            // If any step fails, the sync manager is created again and synced; the cookie removal
            // is not retried.
            CookieSyncManager.createInstance(AppUtil.getApplicationContext())
            CookieSyncManager.getInstance().sync()
            WebViewLog.warn("WebViewHelper", "sync failed, createInstance first")
        }
    }

    /**
     * Both versions are queried from the SDK on every read.
     */
    val tbsSdkVersion: Int
        get() = WebView.getTbsSDKVersion(AppUtil.getApplicationContext())

    val tbsVersion: Int
        get() = QbSdk.getTbsVersion(AppUtil.getApplicationContext())

    fun setNativeStartTime(customWebView: CustomWebView, time: Long) {
        // Sets window.nativeStartTime in the page. Because the assignment sits on the left of &&,
        // the console log runs only when the time is not zero.
        customWebView.callJs("((window.nativeStartTime=$time) && console.log('set nativeStartTime=' + nativeStartTime))")
    }

    override fun onCoreInitFinished() {
        GLog.i("WebViewHelper", "onCoreInitFinished x5Version:$tbsVersion tbsVersion$tbsSdkVersion")
    }

    override fun onViewInitFinished(result: Boolean) {
        GLog.i("WebViewHelper", "onViewInitFinished result = $result")
        inited.set(true)
        // Posted even when result is false.
        EventBus.get("WebViewInited", Boolean::class.java).post(true)
    }
}
