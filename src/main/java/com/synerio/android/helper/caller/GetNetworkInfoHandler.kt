/*
 * Reports the network type and a network identifier to Dart, using the router MAC from NetworkUtil
 * when one is found. The reply map always carries net_type, net_id_type and net_id, and params are
 * ignored.
 */
package com.synerio.android.helper.caller

import app.util3.NetworkUtil
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess
import com.synerio.android.helper.util.AppUtil

class GetNetworkInfoHandler : MethodHandler() {
    override val name: String = "getNetworkInfo"

    override fun handle(
        params: Map<String, Any?>?,
        result: CallbackFunction
    ) {
        val routerMac = NetworkUtil.getRouterMac(AppUtil.getAppContext())

        var netIdType = "unknown"
        var netId = ""
        // Without a MAC the pair stays at "unknown" with an empty id.
        if (routerMac.isNotEmpty()) {
            netIdType = "router_mac"
            netId = routerMac
        }
        result.sendSuccess(mapOf(
                "net_type" to NetworkUtil.getNetType(AppUtil.getAppContext()),
                "net_id_type" to netIdType,
                "net_id" to netId
            )
        )
    }
}
