/*
 * Reads system-wide total and available memory plus this process's private dirty memory, converts
 * each to megabytes and replies with them as one-decimal strings under "profile_data".
 */
package com.synerio.android.helper.caller

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import com.synerio.android.helper.util.AppUtil
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

/**
 * flutter app性能数据
 */
class AppProfileDataPlugin : MethodHandler() {

    override val name: String = "getAppProfileData"

    override fun handle(json: Map<String, Any?>?, onResult: CallbackFunction) {
        val activityManager = AppUtil.getAppContext()
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        // getMemoryInfo fills memoryInfo in place; totalMem and availMem are bytes, so dividing by
        // 1048576 (1024 × 1024) gives megabytes, e.g. 8589934592 bytes becomes 8192.0.
        activityManager.getMemoryInfo(memoryInfo)

        //系统总内存
        val totalMem = memoryInfo.totalMem.toDouble() / 1048576
        //系统可用内存
        val availMem = memoryInfo.availMem.toDouble() / 1048576
        //app内存使用情况
        val processMemoryInfo =
            activityManager.getProcessMemoryInfo(intArrayOf(Process.myPid()))
        //app更实际使用的内存
        val appMem = processMemoryInfo[0].totalPrivateDirty.toDouble() / 1024
        // totalPrivateDirty is in kilobytes, hence its divide by 1024, e.g. 153600 gives "150.0M";
        // String.format uses the default locale, so the decimal separator follows it.
        val result = mutableMapOf<String, String?>()
        result["total_mem_usage"] = String.format("%.1f", totalMem) + "M"
        result["avail_mem_usage"] = String.format("%.1f", availMem) + "M"
        result["app_mem_usage"] = String.format("%.1f", appMem) + "M"
        onResult.sendSuccess(mapOf("profile_data" to result))
    }
}
