/*
 * JSApi method "fetchCrossingHotfixSoConfig": ignores params, asks CrossingStep to fetch its so
 * config, and replies success with null as soon as that call returns.
 */
package com.synerio.android.helper.caller

import com.synerio.android.app.startup.step.CrossingStep
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

class FetchCrossingHotfixSoConfigHandler : MethodHandler() {
    override val name: String = "fetchCrossingHotfixSoConfig"

    override fun handle(params: Map<String, Any?>?, callback: CallbackFunction) {
        CrossingStep.fetchSoConfig()
        callback.sendSuccess(null)
    }
}
