/*
 * Adapts web view events for the app. The page, progress, title, icon and error callbacks are
 * empty, and shouldOverrideUrlLoading returns false for every URL. Only the two file chooser
 * callbacks do any work, and both hand off to WebViewInputFileHelper.
 */
package com.synerio.android.helper.webview

import android.graphics.Bitmap
import android.net.Uri
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import app.webview.listener.WebEventListener
import webview.WebViewHost

/** Implementation of [WebEventListener].  */
class WebViewChromeClientAdapter : WebEventListener {
    override fun shouldOverrideUrlLoading(host: WebViewHost?, url: String?): Boolean {
        return false
    }

    override fun onPageStarted(host: WebViewHost?, url: String?, favicon: Bitmap?) {
    }

    override fun onPageFinished(host: WebViewHost?, url: String?) {
    }

    override fun onReceivedHttpError(host: WebViewHost?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
    }

    override fun onReceivedError(host: WebViewHost?, errorCode: Int, description: String?, failingUrl: String?) {
    }

    override fun onProgressChanged(host: WebViewHost?, newProgress: Int) {
    }

    override fun onReceivedTitle(host: WebViewHost?, title: String?) {
    }

    override fun onReceivedIcon(host: WebViewHost?, url: String?, icon: Bitmap?) {
    }

    override fun onLoadProgress(host: WebViewHost?, progress: Int) {
    }

    override fun openFileChooser(callback: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
        // Capture is allowed when the page sent any non-blank capture value; a null or
        // whitespace-only value gives false.
        WebViewInputFileHelper.openFileChooser(callback, acceptType, !capture.isNullOrBlank())
    }

    override fun onShowFileChooser(host: WebViewHost?, callback: ValueCallback<Array<Uri>>?, params: WebChromeClient.FileChooserParams?): Boolean {
        // 多文件时，打开系统文件选择器
        val acceptTypes = params?.acceptTypes?.firstOrNull()
        var allowCapture = false
        if (params != null && params.isCaptureEnabled) {
            allowCapture = true
        }
        return WebViewInputFileHelper.openFilesChooser(
            callback,
            acceptTypes,
            allowCapture,
        )
    }
}
