package com.tencent.tencent_flutter_webview

import com.tencent.smtt.sdk.WebView

/**
 * Sets and clears the HTTP(S) proxy that the process's web views use (the JVM proxy properties
 * the web view network stack reads).
 */
object SettingProxy {
    private val keys = arrayOf("http", "https")

    @JvmStatic
    fun setProxy(view: WebView, host: String, port: Int, target: String): Boolean {
        for (k in keys) {
            System.setProperty("$k.proxyHost", host)
            System.setProperty("$k.proxyPort", port.toString())
        }
        return true
    }

    @JvmStatic
    fun revertBackProxy(view: WebView, target: String): Boolean {
        for (k in keys) {
            System.clearProperty("$k.proxyHost")
            System.clearProperty("$k.proxyPort")
        }
        return true
    }
}
