/*
 * Connects a Flutter method channel named "tencent_jsapi_caller" to the ApiManager singleton.
 * Attaching creates the channel, handles incoming calls here and hands the channel to ApiManager
 * so native code can call into Flutter. Detaching clears both. Calls are routed by name: plugin
 * descriptions are parsed and registered, page keys are resolved through ApiManager.pageBinder,
 * and module/method requests are sent to the plugin registry with the outcome returned to Dart.
 * onAttachedToEngine must run before any call, because channel is lateinit.
 */
package com.tencent.gamecom.tencent_jsapi_caller

import android.text.TextUtils

import com.tencent.gamecom.tencent_jsapi_caller.api.ApiManager
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodInfo
import com.tencent.gamecom.tencent_jsapi_caller.plugin.PluginInfo

import io.flutter.embedding.engine.plugins.FlutterPlugin

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class TencentJsapiCallerPlugin: FlutterPlugin, MethodChannel.MethodCallHandler {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private lateinit var channel : MethodChannel

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "tencent_jsapi_caller")
    channel.setMethodCallHandler(this)
    ApiManager.channel = channel
  }

  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    when (call.method) {
      "initFromNative" -> {
        initFromNative(call, result)
      }

      "callNativeRequest" -> {
        callNativeRequest(call, result)
      }

      "bindNativePageId" -> {
        bindNativePageId(call, result)
      }

      else -> {
        // Any other method name is answered with result.notImplemented().
        result.notImplemented()
      }
    }
  }

  private fun bindNativePageId(
    call: MethodCall,
    result: MethodChannel.Result
  ) {
    // orEmpty turns a missing pageId into "", so a null key and an empty key both take the error
    // branch.
    val pageId = call.argument<String>("pageId").orEmpty()
    if (TextUtils.isEmpty(pageId)) {
      result.error(
        "bind native page id error",
        "error bind params parse error",
        ""
      )
    } else {
      // pageBinder may be unset, which also gives null. The delegate's url is overwritten with the
      // key, and the delegate is stored in pagesByKey under that key. Dart gets back the
      // delegate's own pageId, which may differ from the key it sent.
      val delegate = ApiManager.pageBinder?.invoke(pageId)
      if (delegate != null) {
        delegate.url = pageId
        ApiManager.registerNativePage(delegate)
        result.success(delegate.pageId)
      } else {
        result.error("bind native page id error",
          "error bind page not found, maybe not set pageBinder?",
          "")
      }
    }
  }

  private fun callNativeRequest(
    call: MethodCall,
    result: MethodChannel.Result
  ) {
    val pageId = call.argument<String>("pageId").orEmpty()
    val module = call.argument<String>("module").orEmpty()
    val method = call.argument<String>("method").orEmpty()
    // params may be null and is passed on unchanged.
    val params = call.argument<Map<String, Any?>>("params")
    if (TextUtils.isEmpty(module) || TextUtils.isEmpty(method)) {
      result.error(
        "illegal call",
        "error call ${module}:${method}, illegal call",
        null
      )
    } else {
      // This reads pagesById, which only registerBoundPage fills. A missing or unknown pageId
      // gives a null page, and the call is still dispatched with it.
      val page = ApiManager.findBoundPage(pageId)
      // Only code 0 counts as success; any other code is reported through result.error with the error
      // text.
      ApiManager.dispatchCall(page, module, method, params) { data, code, error ->
        if (code == 0) {
          result.success(data)
        } else {
          result.error(
            "call error",
            "error call ${module}:${method}, msg:${error}",
            null
          )
        }
      }
    }
  }

  private fun initFromNative(
    call: MethodCall,
    result: MethodChannel.Result
  ) {
    // Entries are parsed leniently. For example, {pluginName:"a", methodList:[{name:"x"},
    // {uiCall:true}]} yields PluginInfo("a", [MethodInfo("x", false)]), because the second method
    // has no name and is dropped.
    val plugins = call.argument<List<Map<*, *>>>("plugins")
    val pluginInfo = mutableListOf<PluginInfo>()
    if (!plugins.isNullOrEmpty()) {
      plugins.forEach {
        val pluginName = it["pluginName"] as? String ?: ""
        val methodList = it["methodList"] as? List<*> ?: emptyList<MethodInfo>()
        val methods = methodList.map { methodInfo ->
          if (methodInfo is Map<*, *>) {
            val name = methodInfo["name"] as? String
            val uiCall = methodInfo["uiCall"] as? Boolean ?: false
            if (name != null) MethodInfo(name, uiCall) else null
          } else {
            null
          }
        }.filterNotNull().toList()
        // Plugins with an empty name or no valid methods are skipped without any error.
        if (!TextUtils.isEmpty(pluginName) && methods.isNotEmpty()) {
          pluginInfo += PluginInfo(pluginName, methods)
        }
      }
    }
    if (pluginInfo.isNotEmpty()) {
      ApiManager.registerPlugins(pluginInfo)
    }
    // Success always returns the whole registry description, even when nothing new was registered.
    result.success(ApiManager.getPluginInfos())
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Once channel is null, any callFlutter posted later does nothing.
    channel.setMethodCallHandler(null)
    ApiManager.channel = null
  }
}
