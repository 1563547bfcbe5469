/*
 * Turns bridge URLs sent from a web page into a module, method, callback id and argument list,
 * dispatches the call through ApiManager, and sends the reply back to the page. parseUrl accepts
 * two URL layouts and merges an optional named callback into the first argument. handleParseResult
 * hands the parsed call to ApiManager and later wraps code, message and data in JSON for
 * sendCallback. sendCallback uses the callback name stored in the first argument when there is
 * one, and otherwise the numeric serial.
 */
package com.synerio.android.helper.webview

import android.text.TextUtils
import js.bridge.JsApiHandler
import js.bridge.JsBridgeParams
import com.synerio.android.ui.activity.BaseActivity
import com.tencent.gamecom.tencent_jsapi_caller.api.ApiManager
import app.hybrid.HybridAccessor
import app.hybrid.HybridLog
import app.hybrid.HybridManager
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.net.URLDecoder
import webview.WebViewHost

class KKJsHandler : JsApiHandler<JsBridgeParams>() {
    override fun getName(): String {
        return "synerio"
    }

    override fun parseUrl(url: String?, callback: String?): JsBridgeParams {
        val ret = JsBridgeParams()
        val logger = HybridAccessor.getLogger()
        ret.url = url
        // Path segments: index 2 is the module, index 3 the method
        val url = "$url/#"
        val methods = url.split("/".toRegex()).toTypedArray()
        if (methods.size < 5) {
            logger.warn("KKJSHandler", "illegal jsBridge")
            return ret
        }
        ret.module = methods[2]
        if (methods.size == 5) {
            // In the five-part form, the number after '#' is the serial; without '#', callbackId
            // stays as JsBridgeParams initializes it.
            val args = methods[3].split("#".toRegex()).toTypedArray()
            if (args.size > 1) {
                ret.callbackId = try {
                    args[1].toLong()
                } catch (e: NumberFormatException) {
                    logger.warn("KKJSHandler", "illegal sn")
                    return ret
                }
            }
            val nameAndArgs = args[0].split("\\?".toRegex()).toTypedArray()
            if (nameAndArgs.size > 1) {
                ret.args = nameAndArgs[1].split("&".toRegex()).toTypedArray()
                for (i in ret.args.indices) {
                    val index = ret.args[i].indexOf('=')
                    if (index != -1) {
                        // Only values are kept, by position: "a=1&b" becomes ["1", ""].
                        ret.args[i] = URLDecoder.decode(ret.args[i].substring(index + 1))
                    } else {
                        ret.args[i] = ""
                    }
                }
            } else {
                ret.args = arrayOf()
            }
            ret.method = nameAndArgs[0]
        } else {
            ret.method = methods[3]
            try {
                ret.callbackId = methods[4].toLong()
            } catch (e: Exception) {
                logger.warn("KKJSHandler", "illegal sn")
                return ret
            }
            val argCount = methods.size - 6
            val tmp = methods.copyOfRange(5, 5 + argCount)
            for (i in tmp.indices) {
                tmp[i] = URLDecoder.decode(tmp[i])
            }
            ret.args = tmp
        }
        if (!TextUtils.isEmpty(callback)) {
            try {
                val obj: JSONObject
                // A JSON object first argument gets a "callback" key; otherwise all existing
                // arguments are replaced by one object holding only the callback.
                if (ret.args.isNotEmpty() && ret.args[0].startsWith("{")) {
                    obj = JSONObject(ret.args[0])
                    obj.put("callback", callback)
                    ret.args[0] = obj.toString()
                } else {
                    obj = JSONObject()
                    obj.put("callback", callback)
                    ret.args = arrayOf(obj.toString())
                }
            } catch (e: JSONException) {
                logger.error("KKJSHandler", e.message)
            }
        }
        return ret
    }

    override fun handleParseResult(webView: WebViewHost?, parseResult: JsBridgeParams?): Boolean {
        // The reply arrives asynchronously, so the web view is held weakly and a reply for a view
        // that has been collected is dropped.
        val wv = WeakReference(webView)
        if (parseResult == null) return false
        val businessName = parseResult.module
        val methodName = parseResult.method
        val args = parseResult.getArgsObject()
        @Suppress("UNCHECKED_CAST")
        val argsMap = args.parseJsonObject() as Map<String, Any?>?
        val context = webView?.realContext
        val pageDelegate = (context as? BaseActivity)?.page
        ApiManager.dispatchCall(
            pageDelegate, businessName, methodName, argsMap
        ) { data, code, msg ->
            val view = wv.get()
            if (view != null) {
                val obj = JSONObject()
                obj.put("code", code)
                obj.put("msg", msg)
                // Map data is wrapped as a nested JSON object; any other value is stored as given.
                if (data is Map<*, *>) obj.put("data", JSONObject(data))
                else obj.put("data", data)
                sendCallback(view.webId, parseResult, obj.toString())
            }
        }
        return true
    }

    protected fun sendCallback(webId: String?, params: JsBridgeParams?, vararg arguments: String) {
        val args = params!!.args
        val sn = params.callbackId
        var callback: String? = null
        // optString yields an empty string when the key is absent, which then falls through to the
        // serial.
        if (args.isNotEmpty() && args[0].startsWith("{")) {
            try {
                val obj = JSONObject(args[0])
                callback = obj.optString("callback")
            } catch (e: JSONException) {
                HybridLog.logError("KKJSHandler", e.message)
            }
        }
        // With neither a callback name nor a serial other than -1, no reply is dispatched.
        if (TextUtils.isEmpty(callback) && sn != -1L) {
            callback = sn.toString()
        }
        if (!TextUtils.isEmpty(callback)) {
            HybridManager.getInstance().dispatchPluginCall(webId, callback!!, *arguments)
        }
    }


}
