/*
 * Flutter plugin on the "kk_image" method channel. Attaching to the engine creates the channel and
 * makes this object its handler, and detaching clears the handler again. A "regionDecodeAddr" call
 * is wrapped with its Result in a RegionDecodeTask and queued on TaskQueue, so this method returns
 * before the decode finishes; any other method name is answered as not implemented.
 */
package com.tencent.kk_image

import com.tencent.kk_image.region.RegionDecodeTask
import com.tencent.kk_image.region.TaskQueue
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class KKImagePlugin : FlutterPlugin, MethodCallHandler {
    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "kk_image")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the handler is cleared and the channel field stays set; channel is lateinit, so a
        // detach without an earlier attach would throw.
        channel.setMethodCallHandler(null)
    }

    /**
     * Region decodes run on TaskQueue's worker; the task replies on the main looper.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "regionDecodeAddr" -> TaskQueue.enqueue(RegionDecodeTask(call, result))
            else -> result.notImplemented()
        }
    }
}
