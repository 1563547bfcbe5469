/*
 * Registry of plugins by name that routes each call to one plugin and fans page lifecycle events
 * out to all of them. Native plugins come from factory lists and Flutter-side ones from PluginInfo
 * descriptions. A native plugin keeps its name whichever registration runs first, because
 * factories overwrite entries while descriptions never replace an existing one.
 */
package com.tencent.gamecom.tencent_jsapi_caller.plugin

class PluginManager : Lifecycle2 {
    private val apiPluginMap = hashMapOf<String, PluginBase>()

    fun describePlugins(): Map<String, List<Map<String, Any>>> {
        val result = hashMapOf<String, List<Map<String, Any>>>()
        val plugins = arrayListOf<Map<String, Any>>()
        apiPluginMap.values.forEach {
            // Hidden plugins, such as every FlutterPlugin, are left out of the description.
            if (!it.hidden) {
                plugins.add(
                    mapOf(
                        "pluginName" to it.pluginName,
                        "methodList" to it.describeMethods(),
                    )
                )
            }
        }
        result["plugins"] = plugins
        return result
    }

    fun dispatch(
        delegate: PageDelegate?,
        module: String,
        method: String,
        args: Map<String, Any?>?,
        init: Boolean,
        callback: (data: Any?, code: Int, errorString: String) -> Any,
    ) {
        // An unknown module answers code 2, the same code as an unknown method.
        val plugin = apiPluginMap[module]
        if (plugin != null) {
            plugin.handleRequest(delegate, method, args, callback, init)
        } else {
            callback.invoke(null, 2, "not impl module")
        }
    }

    fun registerFactories(factoryList: List<() -> List<PluginBase>>) {
        factoryList.forEach { factory ->
            factory.invoke().forEach {
                // When factories produce plugins with the same name, the last one produced wins.
                apiPluginMap[it.pluginName] = it
            }
        }
    }

    fun registerPluginInfos(pluginInfoList: List<PluginInfo>) {
        if (pluginInfoList.isNotEmpty()) {
            pluginInfoList.forEach {
                if (!apiPluginMap.containsKey(it.name)) {
                    apiPluginMap[it.name] = FlutterPlugin(it)
                }
            }
        }
    }

    /**
     * Every plugin gets the event; FlutterPlugin ignores it, and PluginBase passes it on to its UI
     * handlers.
     */
    override fun onPageCreate(page: PageDelegate) {
        apiPluginMap.values.forEach {
            it.onPageCreate(page)
        }
    }

    override fun onPageShow(page: PageDelegate) {
        apiPluginMap.values.forEach {
            it.onPageShow(page)
        }
    }

    override fun onPageHide(page: PageDelegate) {
        apiPluginMap.values.forEach {
            it.onPageHide(page)
        }
    }

    override fun onPageDestroy(page: PageDelegate) {
        apiPluginMap.values.forEach {
            it.onPageDestroy(page)
        }
    }
}
