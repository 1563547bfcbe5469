/*
 * Plugin "eventPlugin", whose only method handler is PostLoginEventHandler.
 */
package com.synerio.android.helper.caller

import com.tencent.gamecom.tencent_jsapi_caller.plugin.PluginBase

class EventPlugin : PluginBase(listOf(PostLoginEventHandler())) {

    override val pluginName = "eventPlugin"
}
