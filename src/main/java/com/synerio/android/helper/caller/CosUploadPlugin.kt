/*
 * Plugin "cosUpload", whose only method handler is UploadHandler.
 */
package com.synerio.android.helper.caller

import com.tencent.gamecom.tencent_jsapi_caller.plugin.PluginBase

class CosUploadPlugin : PluginBase(listOf(UploadHandler())) {

    override val pluginName = "cosUpload"
}
