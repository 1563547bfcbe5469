/*
 * Builds a FlutterWebView platform view for each creation request, passing along the shared
 * messenger and activity and the creation arguments decoded by the standard message codec.
 */
package com.tencent.tencent_flutter_webview

import android.app.Activity
import android.content.Context
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory
import io.flutter.plugin.common.BinaryMessenger

class FlutterWebViewFactory(
        private val messenger: BinaryMessenger,
        private val activity: Activity
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    override fun create(context: Context?, id: Int, args: Any?): PlatformView {
        @Suppress("UNCHECKED_CAST")
        val params = (args as? Map<String, Any?>) ?: HashMap()
        return FlutterWebView(context!!, messenger, id, params, activity)
    }
}
