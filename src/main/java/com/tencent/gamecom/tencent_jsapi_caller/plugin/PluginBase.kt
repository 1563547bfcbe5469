/*
 * Base for native plugins: it indexes the given handlers by name, describes each method by its
 * name and UI flag, and routes each request to the matching handler. Handlers that are
 * UiMethodHandler need a live page and also receive page lifecycle events, while plain handlers
 * get only their arguments and callback.
 */
package com.tencent.gamecom.tencent_jsapi_caller.plugin

abstract class PluginBase(allMethodHandlerList: List<MethodHandler>) : Lifecycle2 {
    abstract val pluginName: String

    private val methodMap = hashMapOf<String, MethodHandler>()
    private val pageMethodMap = hashMapOf<String, UiMethodHandler>()

    init {
        for (it in allMethodHandlerList) {
            // A later handler with the same name replaces an earlier one here, while pageMethodMap
            // keeps the last UI handler of that name.
            methodMap[it.name] = it
            if (it is UiMethodHandler) {
                pageMethodMap[it.name] = it
            }
        }
    }

    open val hidden = false


    fun describeMethods(): List<Map<String, Any>> {
        val methods = arrayListOf<Map<String, Any>>()

        methodMap.values.forEach {
            methods.add(
                mapOf(
                    "name" to it.name,
                    "uiCall" to (it is UiMethodHandler)
                )
            )
        }
        return methods
    }

    open fun handleRequest(
        delegate: PageDelegate?,
        method: String,
        args: Map<String, Any?>?,
        callback: (data: Any?, code: Int, errorString: String) -> Any,
        isInit: Boolean
    ) {
        // An unknown method answers code 2, and a UI method with no page answers code 1.
        val handler = methodMap[method]
        if (handler != null) {
            if (handler is UiMethodHandler) {
                if (delegate == null) {
                    callback.invoke(null, 1, "page destroy or has not bind")
                } else {
                    handler.handleUi(delegate, args, callback)
                }
            } else {
                handler.handle(args, callback)
            }
        } else {
            callback.invoke(null, 2, "not impl method($method)")
        }
    }

    /**
     * Lifecycle events reach only the UI handlers, not the plain ones.
     */
    override fun onPageCreate(page: PageDelegate) {
        pageMethodMap.values.forEach {
            it.onPageCreate(page)
        }
    }

    override fun onPageShow(page: PageDelegate) {
        pageMethodMap.values.forEach {
            it.onPageShow(page)
        }
    }

    override fun onPageHide(page: PageDelegate) {
        pageMethodMap.values.forEach {
            it.onPageHide(page)
        }
    }

    override fun onPageDestroy(page: PageDelegate) {
        pageMethodMap.values.forEach {
            it.onPageDestroy(page)
        }
    }
}
