/*
 * Flutter plugin that opens a method channel named "argument_passing" when attached to an engine
 * and answers calls made on it. Only "getPlatformVersion" is handled, returning "Android "
 * followed by the OS release string; any other method name is reported as not implemented.
 */
package com.tencent.argument_passing

import android.os.Build
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class ArgumentPassingPlugin : FlutterPlugin, MethodCallHandler {
    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "argument_passing")
        channel.setMethodCallHandler(this)
    }

    /**
     * Clearing the handler stops this instance from receiving further calls from the detached
     * engine's messenger.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "getPlatformVersion" -> result.success("Android ${Build.VERSION.RELEASE}")
            else -> result.notImplemented()
        }
    }
}
