/*
 * Forwards the page events of one web view to Dart over a single MethodChannel, mostly
 * fire-and-forget with a null result callback. Two flags, set from outside, change its behavior:
 * the navigation-delegate flag makes shouldOverrideUrlLoading hand each navigation to Dart, and
 * the progress flag decides whether progress updates are sent at all. Title, start, finish and
 * error events are always forwarded.
 */
package com.tencent.tencent_flutter_webview

import com.tencent.smtt.sdk.WebView
import io.flutter.plugin.common.MethodChannel

/**
 * Tells the Dart side of one web view about its page: start, finish, progress, title, errors, and,
 * with a navigation delegate, asks it before a navigation (the page then loads only if Dart allows).
 */
class FlutterViewClient(private val channel: MethodChannel) {
    private var hasNavigationDelegate = false
    private var hasProgressTracking = false

    fun setHasNavigationDelegate(value: Boolean) {
        hasNavigationDelegate = value
    }

    fun setHasProgressTracking(value: Boolean) {
        hasProgressTracking = value
    }

    fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // With no delegate, returning false lets the web view load the URL itself.
        if (!hasNavigationDelegate) return false
        channel.invokeMethod("navigationRequest", mapOf("url" to url, "isForMainFrame" to true), object : MethodChannel.Result {
            override fun success(result: Any?) {
                if (result == true) view.loadUrl(url)
            }

            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}

            override fun notImplemented() {}
        })
        // Returning true cancels this load at once; the URL loads later only through loadUrl in
        // success, so an error reply, an unimplemented handler or any answer other than true
        // leaves the page where it is.
        return true
    }

    fun onPageStarted(view: WebView, url: String) {
        channel.invokeMethod("onPageStarted", mapOf("url" to url), null)
    }

    fun onPageFinished(view: WebView, url: String) {
        channel.invokeMethod("onPageFinished", mapOf("url" to url), null)
    }

    fun setProgress(progress: Int) {
        if (hasProgressTracking) channel.invokeMethod("onProgress", mapOf("progress" to progress), null)
    }

    fun setTitle(title: String) {
        channel.invokeMethod("onReceivedTitle", mapOf("title" to title), null)
    }

    fun onReceivedError(errorCode: Int, description: String, failingUrl: String) {
        channel.invokeMethod(
            "onWebResourceError",
            mapOf("errorCode" to errorCode, "description" to description, "failingUrl" to failingUrl),
            null
        )
    }
}
