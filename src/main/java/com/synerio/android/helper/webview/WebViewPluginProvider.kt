package com.synerio.android.helper.webview

import plugin.DefaultPluginRegistry
import plugin.JsPlugin

/**
 * Each call returns a new list holding exactly the default plugins from createDefaultPlugins.
 */
class WebViewPluginProvider : DefaultPluginRegistry() {
    override fun getPlugins(): List<JsPlugin> {
        return mutableListOf<JsPlugin>().also {
            it.addAll(createDefaultPlugins())
        }
    }
}
