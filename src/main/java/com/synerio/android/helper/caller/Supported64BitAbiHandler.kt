/*
 * JSApi method "supported64BitAbi": replies true when Build.SUPPORTED_64_BIT_ABIS lists at least
 * one ABI, so the device can run 64-bit code, and false otherwise.
 */
package com.synerio.android.helper.caller

import android.os.Build
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

class Supported64BitAbiHandler : MethodHandler() {
    override val name: String = "supported64BitAbi"

    override fun handle(params: Map<String, Any?>?, callback: CallbackFunction) {
        val supported64BitAbis = Build.SUPPORTED_64_BIT_ABIS
        callback.sendSuccess(supported64BitAbis.isNotEmpty())
    }
}
