/*
 * Stands in for a plugin implemented on the Flutter side, built from a PluginInfo description
 * rather than from native handlers. It keeps the declared methods by name and forwards each
 * request to ApiManager.callFlutter. Methods marked as UI calls are tied to the calling page and
 * wait, through safeCallThrough, until that page has a url. Page lifecycle events are ignored, and
 * the plugin is hidden from describePlugins.
 */
package com.tencent.gamecom.tencent_jsapi_caller.plugin

import com.tencent.gamecom.tencent_jsapi_caller.api.ApiManager

class FlutterPlugin(pluginInfo: PluginInfo) : PluginBase(listOf()) {
    override val pluginName: String = pluginInfo.name

    private val methodInfos = hashMapOf<String, MethodInfo>()
    override val hidden: Boolean = true

    init {
        pluginInfo.methodList.forEach {
            methodInfos[it.name] = it
        }
    }

    override fun onPageCreate(page: PageDelegate) {
    }

    override fun onPageShow(page: PageDelegate) {
    }

    override fun onPageHide(page: PageDelegate) {
    }

    override fun onPageDestroy(page: PageDelegate) {
    }

    override fun handleRequest(
        delegate: PageDelegate?,
        method: String,
        args: Map<String, Any?>?,
        callback: (data: Any?, code: Int, errorString: String) -> Any,
        isInit: Boolean
    ) {
        val mi = methodInfos[method]
        if (mi != null) {
            // Non-UI methods, and calls that come without a page, are forwarded at once with no
            // page url.
            if (!mi.isUiCall || delegate == null) {
                ApiManager.callFlutter("", pluginName, method, args, callback)
            } else {
                // An init call is let through even before the url is set, because safeCallThrough
                // queues it until the url arrives.
                if (delegate.hasUrl() || isInit) {
                    delegate.safeCallThrough {
                        ApiManager.callFlutter(
                            delegate.url,
                            pluginName,
                            method,
                            args,
                            callback,
                        )
                    }
                } else {
                    callback.invoke(null, 1, "flutter ui not exist, can't call ui method")
                }
            }
        } else {
            callback.invoke(null, 2, "not impl method($method)")
        }
    }
}
