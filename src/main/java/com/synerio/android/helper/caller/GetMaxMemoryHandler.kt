package com.synerio.android.helper.caller

import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

/**
 * dart 调用：
 *   ```
 *     JsApiCaller.call(
 *       'utils.getMaxMemory',
 *       null,
 *       (data, code, msg) {
 *         int maxMemory = data['maxMemory'];
 *       },
 *     );
 *   ```
 */
class GetMaxMemoryHandler : MethodHandler() {

    private val action = "getMaxMemory"

    override fun getName(): String {
        return action
    }

    override fun handle(params: Map<String?, Any>?, result: (Any?, Int?, String?) -> Any?) {
        // maxMemory is in bytes, and toInt keeps only the low 32 bits. For example, a 512 MiB
        // limit reports 536870912.
        sendSuccess(
                result, mapOf(
                "maxMemory" to Runtime.getRuntime().maxMemory().toInt()
        )
        )
    }

}
