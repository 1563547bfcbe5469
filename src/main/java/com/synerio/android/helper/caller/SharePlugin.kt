/*
 * Exposes ShareHandler to Dart under the plugin name "SharePlugin", so its single call is
 * SharePlugin.share.
 */
package com.synerio.android.helper.caller

import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.PluginBase

class SharePlugin : PluginBase(
    listOf<MethodHandler>(
        ShareHandler()
    )
) {
    override val pluginName: String = "SharePlugin"
}
