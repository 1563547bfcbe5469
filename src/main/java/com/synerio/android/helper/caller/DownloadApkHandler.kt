/*
 * JSApi method "downloadApk": starts a notification download for the given packageName. It reuses
 * the DownloadParam that NotificationDownloader already holds for that package, or else builds one
 * from the url param.
 */
package com.synerio.android.helper.caller

import com.synerio.android.helper.download.NotificationDownloader
import model.DownloadParam
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

class DownloadApkHandler : MethodHandler() {

    override val name: String = "downloadApk"

    override fun handle(params: Map<String, Any?>?, callback: CallbackFunction) {

        params?.let {
            val downloadApkPackageName = it["packageName"] as String
            val downloader = NotificationDownloader
            val downloadParam =
                downloader.findDownloadParam(downloadApkPackageName)
                    ?: DownloadParam(packageName = downloadApkPackageName, url = it["url"] as String)
            downloader.startDownload(downloadParam)
        }
        // Success is sent even when params is null and no download starts.
        callback.sendSuccess("")
    }
}
