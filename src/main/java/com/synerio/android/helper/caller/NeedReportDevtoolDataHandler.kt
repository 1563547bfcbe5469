/*
 * JSApi method "needReportDevtoolData": ignores params and replies with the
 * isNeedReportDevtoolData flag, read from AppConfig.instance at the moment of the call.
 */
package com.synerio.android.helper.caller

import app.core.AppConfig
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

/**
 * 查询是否需要上报调试数据
 */
class NeedReportDevtoolDataHandler : MethodHandler() {
    override val name: String = "needReportDevtoolData"

    override fun handle(params: Map<String, Any?>?, callback: CallbackFunction) {
        val isNeedReportDevtoolData = AppConfig.instance.isNeedReportDevtoolData
        callback.sendSuccess(isNeedReportDevtoolData)
    }
}
