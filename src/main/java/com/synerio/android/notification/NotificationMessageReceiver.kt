/*
 * Handles the broadcasts that notification actions send: it reads the serialized
 * NotificationParam, opens the app for the open action, and otherwise drives the shared
 * DownloadManager by the param's download URL. Open needs only packageName. Start, pause and
 * complete all require a non-empty dUrl first, even complete, which then uses savePath.
 */
package com.synerio.android.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.synerio.android.helper.download.NotificationDownloader
import com.synerio.android.helper.util.AppUtil
import com.tencent.tcomponent.log.GLog
import app.download2.DownloadManager
import app.download2.DownloadRequest
import model.DownloadParam
import app.util3.PackageUtils

/**
 * 接收通知栏点击事件的广播接收器
 */
class NotificationMessageReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        GLog.i("NotificationMessageReceiver", "onReceive, intent = $intent")

        if (intent == null) return
        try {
            val action = intent.action
            // A missing extra, or one of another type, makes the as? cast yield null and ends
            // handling silently.
            var param: NotificationParam? = intent.getSerializableExtra(
                NOTICE_PARAMS
            ) as? NotificationParam

            if (param == null) {
                return
            }

            // Checked before the dUrl test so that the open action works with an empty URL.
            if (DOWNLOAD_OPEN == action) {
                PackageUtils.openApp(context, param.packageName)
                return
            }

            val dUrl = param.dUrl
            if (dUrl.isEmpty()) {
                return
            }

            val downloadManager = DownloadManager.getInstance(AppUtil.getAppContext())
            when (action) {
                DOWNLOAD_START -> {
                    // Status 4 is skipped here, and it is the only status the pause branch acts
                    // on.
                    if (downloadManager.getStatus(dUrl) != 4) {
                        // Reuses a request the manager already holds; otherwise it builds one with
                        // the apk path from NotificationDownloader and that same object as its
                        // listener.
                        var downloadRequest = downloadManager.getRequest<DownloadParam>(dUrl)
                        if (downloadRequest == null) {
                            val pkgName = param.packageName
                            val downloader: NotificationDownloader =
                                NotificationDownloader
                            val fPath = downloader.getApkFilePath(
                                pkgName,
                                param.dUrl
                            )
                            downloadRequest = DownloadRequest<DownloadParam>(param.dUrl)
                            // appId and appName describe param.packageName, the app the
                            // notification is for.
                            downloadRequest.setData(
                                DownloadParam(
                                    pkgName,
                                    appId = pkgName.hashCode().toString(),
                                    url = param.dUrl,
                                    appName = param.title,
                                )
                            )
                            // The param's flags are carried into the request data.
                            downloadRequest.data.flags = param.flags
                            downloadRequest.setDestinationPath(fPath)
                            downloadRequest.addListener(downloader)
                            // A new request is cancelled at once so that the isCancelled check
                            // below adds it; an existing request is re-added only if it is already
                            // cancelled.
                            downloadRequest.cancel()
                        }

                        if (downloadRequest.isCancelled) {
                            downloadManager.addRequest(downloadRequest)
                        }
                    }
                }

                // Installs from savePath; an empty path does nothing.
                DOWNLOAD_COMPLETE -> {
                    val path = param.savePath
                    if (!TextUtils.isEmpty(path)) {
                        PackageUtils.installApk(context, path)
                    }
                }

                // Deletes the request only when the status is 4; other states are left alone.
                DOWNLOAD_PAUSE -> {
                    val status = downloadManager.getStatus(dUrl)
                    if (status == 4) {
                        val downloadRequest = downloadManager.getRequest<DownloadParam>(dUrl)
                        if (downloadRequest != null) {
                            downloadManager.deleteRequest(downloadRequest)
                        }
                    }
                }

                else -> {
                }
            }
        } catch (e: Exception) {
            // Exceptions from any step are logged and dropped.
            GLog.e("NotificationMessageReceiver", "onReceive exception:$e")
        }
    }

    companion object {
        /**
         * 暂停下载
         */
        const val DOWNLOAD_PAUSE = "com.synerio.android.download.pause"

        /**
         * 开始下载
         */
        const val DOWNLOAD_START = "com.synerio.android.download.start"

        /**
         * No branch in onReceive handles this action, so it falls into the empty else.
         */
        const val DOWNLOAD_WAIT = "com.synerio.android.download.wait"

        /**
         * 打开已下载好的游戏
         */
        const val DOWNLOAD_OPEN = "com.synerio.android.download.open"


        /** 安装包下载完成 */
        const val DOWNLOAD_COMPLETE = "com.synerio.android.download.complete"

        /**
         * Extra key shared with createPendingIntent.
         */
        const val NOTICE_PARAMS = "notice_params"
    }
}
