/*
 * Replies with a map whose maxMemory entry is the JVM heap limit in bytes, read fresh at each
 * call; params are ignored.
 */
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

    override val name: String = "getMaxMemory"

    override fun handle(params: Map<String, Any?>?, result: CallbackFunction) {
        // toInt() keeps only the low 32 bits of the Long, so a limit above 2147483647 bytes wraps.
        result.sendSuccess(mapOf(
                "maxMemory" to Runtime.getRuntime().maxMemory().toInt()
        )
        )
    }

}
