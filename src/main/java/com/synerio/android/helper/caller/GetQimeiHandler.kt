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

    private val action = "getQimei"

    override fun getName(): String {
        return action
    }

    override fun handle(params: Map<String?, Any>?, result: (Any?, Int?, String?) -> Any?) {
        // Returns whatever BeaconStep.get() holds at call time. No params are read and there is no
        // error reply.
        sendSuccess(result, BeaconStep.get())
    }

}
