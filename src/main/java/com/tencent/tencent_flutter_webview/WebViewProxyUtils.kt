/*
 * Switches a WebView between a proxy and its previous setting through SettingProxy, always using
 * the target from ProxyConfig.proxyTarget(). The public entry points log the call and delegate to
 * private helpers. The helpers check their input, parse the proxy string and log SettingProxy's
 * boolean result. Every layer catches Throwable, so proxy failures reach the caller only as log
 * lines.
 */
package com.tencent.tencent_flutter_webview

import android.text.TextUtils
import com.tencent.smtt.sdk.WebView
import app.webview.WebViewLog

object WebViewProxyUtils {
    private fun revertBackProxy(view: WebView?) {
        if (view == null) return
        try {
            // The returned flag is only logged, so callers cannot tell whether the revert took
            // effect.
            val b = SettingProxy.revertBackProxy(view, ProxyConfig.proxyTarget())
            WebViewLog.info("WebViewProxyUtils", "SettingProxy.revertBackProxy b = $b")
        } catch (e: Throwable) {
            WebViewLog.error("WebViewProxyUtils", "SettingProxy.revertBackProxy Throwable e = $e")
        }
    }

    // proxy is expected as "host:port"
    private fun applyProxy(view: WebView?, proxy: String) {
        if (view == null) return
        if (TextUtils.isEmpty(proxy)) return
        val ips = proxy.split(Regex(":")).toTypedArray()
        if (ips.size != 2) return
        try {
            val ip = ips[0]
            // A non-numeric port such as "abc" throws NumberFormatException, which is caught below
            // and logged together with the proxy string.
            val port = Integer.valueOf(ips[1])
            val b = SettingProxy.setProxy(view, ip, port, ProxyConfig.proxyTarget());
            WebViewLog.info("WebViewProxyUtils", "SettingProxy.setProxy b = $b proxy = $proxy")
        } catch (e: Throwable) {
            WebViewLog.error("WebViewProxyUtils", "SettingProxy.setProxy Throwable e = $e proxy = $proxy")
        }
    }

    fun closeProxyDefault(webView: WebView) {
        try {
            WebViewLog.info("WebViewProxyUtils", "closeProxyDefault")
            revertBackProxy(webView)
        } catch (e: Throwable) {
            WebViewLog.error("WebViewProxyUtils", e.message)
        }
    }

    fun setProxyDefault(webView: WebView, proxyIp: String) {
        try {
            WebViewLog.info("WebViewProxyUtils", "setProxyDefault")
            applyProxy(webView, proxyIp)
        } catch (e: Throwable) {
            WebViewLog.error("WebViewProxyUtils", e.message)
        }
    }
}
