/*
 * Shows a captcha page from the app's assets in a transparent WebView and reports the outcome as a
 * package-restricted "LUSDK_EXT_CAPTCHA" broadcast. The page reads the app key through the
 * "jsBridge" object and calls back onTicket or onClose. error_code is 0 with ticket and randstr on
 * success, -1 on back press, -2 when no app key was passed, and -3 when the page closes with that
 * code.
 */
package com.tencent.extension.captcha

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebView

class CaptchaActivity : Activity() {
    /**
     * JavascriptInterface methods run on a WebView background thread, so the bridge posts its work
     * here to reach the main thread.
     */
    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val appKey = intent.getStringExtra("appKey")
        if (appKey.isNullOrEmpty()) {
            broadcastError(-2)
            finish()
            return
        }
        val webView = WebView(this).apply {
            setBackgroundColor(Color.TRANSPARENT)
            settings.javaScriptEnabled = true
            // The bridge exposes only the methods annotated with JavascriptInterface to the page.
            addJavascriptInterface(JsBridge(appKey), "jsBridge")
        }
        setContentView(webView)
        webView.loadUrl("file:///android_asset/captcha/captcha.html")
    }

    override fun onBackPressed() {
        broadcastError(-1)
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Drops bridge callbacks still queued, so none of them runs after the activity is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun broadcastError(code: Int) {
        val intent = Intent("LUSDK_EXT_CAPTCHA")
        intent.setPackage(packageName)
        intent.putExtra("error_code", code)
        sendBroadcast(intent)
    }

    inner class JsBridge(private val appKey: String) {
        @JavascriptInterface
        fun getAppKey() = appKey

        @JavascriptInterface
        fun onClose(code: Int) {
            // A code of -1 reuses the back-press path, which broadcasts -1 and closes; any code
            // other than -1 or -3 is ignored, and the activity stays open.
            handler.post {
                when (code) {
                    -1 -> onBackPressed()
                    -3 -> {
                        broadcastError(code)
                        finish()
                    }
                }
            }
        }

        @JavascriptInterface
        fun onTicket(ticket: String, random: String) {
            // The success broadcast is sent before finish(), so the listener receives the ticket
            // even as the activity closes.
            handler.post {
                sendBroadcast(Intent("LUSDK_EXT_CAPTCHA").apply {
                    setPackage(packageName)
                    putExtra("ticket", ticket)
                    putExtra("randstr", random)
                    putExtra("error_code", 0)
                })
                finish()
            }
        }
    }
}
