/*
 * Process-wide singleton that holds the plugin registry, the pages and the current Flutter
 * channel. pagesById is keyed by pageId and filled by registerBoundPage. pagesByKey is keyed by
 * url and filled by registerNativePage. unregisterPage removes the page from both maps.
 * dispatchCall sends native-side requests to the registry, and callFlutter sends requests the
 * other way over the channel. Both report through a callback with code 0 for success.
 */
package com.tencent.gamecom.tencent_jsapi_caller.api

import android.os.Handler
import android.os.Looper

import com.tencent.gamecom.tencent_jsapi_caller.plugin.PageDelegate
import com.tencent.gamecom.tencent_jsapi_caller.plugin.PluginBase
import com.tencent.gamecom.tencent_jsapi_caller.plugin.PluginInfo
import com.tencent.gamecom.tencent_jsapi_caller.plugin.PluginManager
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendError

import java.util.concurrent.ConcurrentHashMap

import io.flutter.plugin.common.MethodChannel

object ApiManager {
    /**
     * post and postWeak use this handler to run work on the main looper.
     */
    internal val mainHandler: Handler = Handler(Looper.getMainLooper())
    internal val pluginRegistry: PluginManager = PluginManager()
    /**
     * Concurrent maps let pages be registered and looked up from any thread.
     */
    private val pagesById = ConcurrentHashMap<String, PageDelegate>()
    private val pagesByKey = ConcurrentHashMap<String, PageDelegate>()
    var channel: MethodChannel? = null
    /**
     * Set by the host app. It maps a key from Dart to a PageDelegate. Returning null, or leaving
     * it unset, makes bindNativePageId fail.
     */
    var pageBinder: ((pageIdKey: String) -> PageDelegate?)? = null

    internal fun registerFactories(factories: List<() -> List<PluginBase>>) {
        pluginRegistry.registerFactories(factories)
    }

    internal fun registerPlugins(infos: List<PluginInfo>) {
        pluginRegistry.registerPluginInfos(infos)
    }

    internal fun registerBoundPage(page: PageDelegate) {
        pagesById[page.pageId] = page
    }

    internal fun unregisterPage(page: PageDelegate) {
        pagesById.remove(page.pageId)
        pagesByKey.remove(page.url)
    }

    internal fun findBoundPage(pageId: String): PageDelegate? {
        return pagesById[pageId]
    }

    internal fun getPluginInfos(): Map<String, List<Map<String, Any>>> {
        return pluginRegistry.describePlugins()
    }

    internal fun registerNativePage(page: PageDelegate) {
        pagesByKey[page.url] = page
    }

    internal fun callFlutter(
        pageId: String,
        module: String,
        method: String,
        params: Map<String, Any?>?,
        callback: (Any?, Int, String) -> Any?
    ) {
        // Posted to the main thread because Flutter method channels must be invoked there. If
        // channel is null when the post runs, nothing is sent and callback is never invoked.
        post {
            channel?.invokeMethod(
                "callFlutterRequest", mapOf(
                    "pageId" to pageId,
                    "module" to module,
                    "method" to method,
                    "params" to params
                ), object : MethodChannel.Result {
                    // Errors and notImplemented both reach the callback with code 1 and a message.
                    // success passes data with code 0 and an empty message.
                    override fun error(code: String, msg: String?, details: Any?) {
                        callback.invoke(
                            null,
                            1,
                            "call flutter request error, code:$code, msg:$msg"
                        )
                    }

                    override fun success(data: Any?) {
                        callback.invoke(data, 0, "")
                    }

                    override fun notImplemented() {
                        callback.invoke(
                            null,
                            1,
                            "call flutter request error, method channel no impl"
                        )
                    }

                }
            )
        }
    }

    internal fun dispatchCall(
        pageDelegate: PageDelegate? = null,
        module: String,
        method: String,
        params: Map<String, Any?>? = null,
        isUICall: Boolean = false,
        callback: (Any?, Int, String) -> Any
    ) {
        // An empty module or method is rejected here, so the registry never sees it.
        if (module.isEmpty() || method.isEmpty()) {
            callback.sendError("error, invalid params(${module}:${method})")
            return
        }
        // isUICall defaults to false, and the plugin's callNativeRequest does not pass it.
        pluginRegistry.dispatch(pageDelegate, module, method, params, isUICall, callback)
    }
}
