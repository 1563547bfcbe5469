/*
 * Connects the web view plugin to the Flutter engine. The engine binding is stored on attach. Once
 * an activity attaches, the plugin registers the web view factory under a fixed view type and
 * creates a cookie manager on the same messenger. onAttachedToEngine must run before
 * onAttachedToActivity, because the latter reads the stored binding.
 */
package com.tencent.tencent_flutter_webview

import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin

class FlutterWebviewPlugin : FlutterPlugin, ActivityAware {
    /**
     * Set in onAttachedToEngine; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var flutterPluginBinding: FlutterPlugin.FlutterPluginBinding
    private var cookieManager: FlutterCookieManager? = null

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        Log.i("FlutterWebviewPlugin", "onAttachedToActivity")
        val messenger = flutterPluginBinding.binaryMessenger
        flutterPluginBinding.platformViewRegistry.registerViewFactory(
            "plugins.tencent.flutter/webview",
            FlutterWebViewFactory(messenger, binding.activity)
        )
        // Replaces the reference from any earlier activity attach; only onDetachedFromEngine calls
        // detach.
        cookieManager = FlutterCookieManager(messenger)
    }

    override fun onDetachedFromActivityForConfigChanges() {
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    }

    override fun onDetachedFromActivity() {
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        Log.i("FlutterWebviewPlugin", "onAttachedToEngine")
        this.flutterPluginBinding = flutterPluginBinding
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // cookieManager is still null if no activity attached during this engine session, so the
        // safe call skips detach.
        cookieManager?.detach()
        cookieManager = null
    }
}
