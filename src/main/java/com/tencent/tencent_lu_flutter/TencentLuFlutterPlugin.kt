/*
 * Flutter plugin serving the "tencent_lu_flutter" method channel: carrier type, Wi-Fi state,
 * machine type, captcha display, a notification call and cellular gateway requests. context is set
 * on engine attachment and activity on activity attachment, and showCaptchaView needs the
 * activity, so it only works after onAttachedToActivity. The captcha SDK is created on first use,
 * registered with the activity, reused, and unregistered when the activity detaches. socketRequest
 * goes through one LUGateWayRequester kept for the plugin's lifetime; the captcha branch replies
 * later through a callback instead of at once.
 */
package com.tencent.tencent_lu_flutter

import android.app.Activity
import android.content.Context
import com.tencent.extension.captcha.CaptchaSdk
import com.tencent.extension.captcha.CaptchaAdapter
import com.tencent.extension.captcha.CaptchaCallback
import com.tencent.extension.captcha.CaptchaInfo
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import privacy.hook.TelephonyInfoHook
import java.util.HashMap

class TencentLuFlutterPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    private var channel: MethodChannel? = null

    /**
     * Used before onAttachedToEngine, a lateinit read throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private lateinit var activity: Activity
    private var captchaSdk: CaptchaSdk? = null
    private var gateWayRequester: LUGateWayRequester? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "tencent_lu_flutter")
        channel?.setMethodCallHandler(this)
        this.context = flutterPluginBinding.applicationContext
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        this.activity = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() {
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    }

    override fun onDetachedFromActivity() {
        captchaSdk?.unregister()
        // Cleared so the next showCaptchaView builds and registers a fresh SDK with the current
        // activity.
        captchaSdk = null
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "carrierType" -> {
                result.success(NetworkUtils.getCarrierType(context))
            }

            "isWifi" -> {
                result.success(NetworkUtils.isWifi(context))
            }

            "machineType" -> {
                result.success(TelephonyInfoHook.getMachineType())
            }

            "showCaptchaView" -> {
                showCaptchaView(result)
            }

            "postNotification" -> {
                // Replies with null and no further work.
                val name: String? = call.argument("name")
                val userInfo: HashMap<String, Any>? = call.argument("userInfo")
                result.success(null)
            }

            "socketRequest" -> {
                val url: String? = call.argument("url")
                // Created once and reused, so its cellular callback state carries over between
                // calls.
                if (gateWayRequester == null) {
                    gateWayRequester = LUGateWayRequester(context)
                }
                gateWayRequester?.request(url, result)
            }

            else -> {
                result.notImplemented()
            }
        }
    }

    /**
     * Turns a captcha outcome into a map: ret 0 with randstr and ticket on success, ret 1 on error
     * without the error code.
     */
    class CaptchaResultCallback(private val result: MethodChannel.Result) : CaptchaCallback {
        override fun onError(i: Int) {
            val map: HashMap<String, Any?> = java.util.HashMap()
            map["ret"] = 1
            try {
                // An IllegalStateException from a second reply on the same result is ignored.
                result.success(map)
            } catch (_: IllegalStateException) {
            }
        }

        override fun onSuccess(captchaInfo: CaptchaInfo) {
            val map: HashMap<String, Any?> = java.util.HashMap()
            map["randstr"] = captchaInfo.random
            map["ticket"] = captchaInfo.ticket
            map["ret"] = 0
            result.success(map)
        }

    }

    // Supplies the captcha app id to the SDK
    private class CaptchaAppIdProvider : CaptchaAdapter {
        override fun getAppKey() = "YOUR_CAPTCHA_APP_ID"
    }

    private fun showCaptchaView(result: MethodChannel.Result) {
        // Created and registered only on the first call, with the activity current at that time.
        if (captchaSdk == null) {
            val sdk = CaptchaSdk(CaptchaAppIdProvider())
            sdk.register(activity)
            captchaSdk = sdk
        }
        // Each call starts a new captcha whose callback replies to this call's result.
        captchaSdk?.startCaptcha(CaptchaResultCallback(result))
    }
}
