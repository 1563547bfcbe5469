package com.synerio.android.helper.caller

import com.synerio.android.app.startup.step.BeaconStep
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

/**
 * dart 调用：
 *   ```
 *     JsApiCaller.call(
 *       'utils.getQimei',
 *       null,
 *       (data, code, msg) {
 *       },
 *     );
 *   ```
 */
class GetQimeiHandler : MethodHandler() {

    override val name: String = "getQimei"

    override fun handle(params: Map<String, Any?>?, result: CallbackFunction) {
        // Returns whatever BeaconStep.getDeviceId() holds at call time. No params are read and there is no
        // error reply.
        result.sendSuccess(BeaconStep.getDeviceId())
    }

}
