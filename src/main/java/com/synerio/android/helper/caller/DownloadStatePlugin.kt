/*
 * Looks up the download record for a "packageName" and replies with its downloadStatus, or null
 * when params are null or no record is found.
 */
package com.synerio.android.helper.caller

import com.synerio.android.helper.download.NotificationDownloader
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

/**
 * 查询下载状态
 */
class DownloadStatePlugin : MethodHandler() {

    override val name: String = "getDownloadState"

    override fun handle(json: Map<String, Any?>?, onResult: CallbackFunction) {
        var state: Int? = null
        json?.let {
            // A missing or non-String packageName throws here before any reply.
            val pkgName = it["packageName"] as String
            val downloadInfo = NotificationDownloader.findDownloadParam(pkgName)
            state = downloadInfo?.downloadStatus
        }
        onResult.sendSuccess(state)
    }
}
