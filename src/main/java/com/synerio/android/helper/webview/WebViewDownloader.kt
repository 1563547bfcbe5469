/*
 * Connects the web-side download interface to the app's notification downloader. Calls from the
 * web (addRecord, saveRecord, removeRecord, indexOfRecord, getRecords) build or look up
 * DownloadParam objects and pass them to NotificationDownloader or to the DownloadManager
 * singleton. One shared callback is registered with NotificationDownloader on first access. It
 * writes a status code and progress fields into each request's DownloadParam, then sends a
 * DownloadInfo copy to every web listener in a SparseArray keyed by hashCode. Install-state events
 * skip that copy and reach listeners as onError calls.
 */
package com.synerio.android.helper.webview

import android.util.SparseArray
import com.synerio.android.helper.download.DownloadListener2
import com.synerio.android.helper.download.NotificationDownloader
import com.synerio.android.helper.util.AppUtil
import com.tencent.tcomponent.log.GLog
import org.json.JSONObject
import app.download.DownloadInfo
import app.download.DownloadListener2 as WebDownloadListener
import app.download2.DownloadManager
import app.download2.DownloadRequest
import webview.CookieRecorder
import webview.WebViewHost
import model.DownloadParam

object WebViewDownloader : CookieRecorder {

    private val TAG = "WebViewDownloader"

    /**
     * Each event stamps downloadStatus on the request's DownloadParam: onProgress sets 0, onPause
     * 1, onComplete 2, onError 3 and onInstallResult 4. Requests whose data is null are ignored,
     * and onStart and onDownloadAdded report nothing.
     */
    private val downloadCallback: DownloadListener2<DownloadParam> =
        object : DownloadListener2<DownloadParam> {
            override fun onStart(request: DownloadRequest<DownloadParam>) {}

            override fun onPause(request: DownloadRequest<DownloadParam>) {
                request.data?.let {
                    it.downloadStatus = 1
                    notifyListeners(it)
                }
            }

            override fun onDownloadAdded(request: DownloadRequest<DownloadParam>) {}

            override fun onInstallResult(errCode: Int, param: DownloadParam) {
                param.downloadStatus = 4
                param.errorCode = errCode
                notifyListeners(param)
            }

            // 下载失败
            override fun onError(request: DownloadRequest<DownloadParam>, errCode: Int, msg: String?) {
                request.data?.let {
                    it.downloadStatus = 3
                    it.errorCode = errCode
                    it.errorMsg = msg ?: ""
                    notifyListeners(it)
                }
            }

            override fun onComplete(request: DownloadRequest<DownloadParam>) {
                request.data?.let {
                    // Completion clears errorCode but keeps any earlier errorMsg.
                    it.downloadStatus = 2
                    it.errorCode = 0
                    notifyListeners(it)
                }
            }

            // 下载中
            override fun onProgress(request: DownloadRequest<DownloadParam>, totalSize: Long, downloadSize: Long, percent: Int) {
                request.data?.let {
                    it.downloadStatus = 0
                    it.progress = percent
                    it.totalBytes = totalSize
                    it.downloadedBytes = downloadSize
                    // Progress resets both error fields, so a listener does not see an error from
                    // an earlier failed attempt next to fresh progress.
                    it.errorCode = 0
                    it.errorMsg = ""
                    notifyListeners(it)
                }
            }

            // Each listener gets onError with a code chosen from the install state: state 6 gives
            // 4, 9 gives 7 and 13 gives 8. For example, state 9 for a package arrives as
            // onError(7, packageName). Any other state reaches no one.
            override fun onInstall(state: Int, packageName: String) {
                val listCount = listeners.size()
                for (i in 0 until listCount) {
                    val key = listeners.keyAt(i)
                    val listener = listeners[key]
                    if (listener != null) {
                        // Install states are reported to web listeners as error codes
                        when(state) {
                            6 -> {
                                listener.onError(4, packageName)
                            }

                            9 -> {
                                listener.onError(7, packageName)
                            }
                            13 -> {
                                listener.onError(8, packageName)
                            }
                        }
                    }
                }
            }
        }

    init {
        // Runs once, on the first access to this object.
        NotificationDownloader.addListener(downloadCallback)
    }

    /**
     * Web listeners keyed by their own hashCode; addListener stores at most one per key.
     */
    private val listeners = SparseArray<WebDownloadListener>()

    /**
     * Builds a new DownloadInfo from every status and progress field, so listeners get a copy and
     * not the DownloadParam the callback keeps changing.
     */
    private fun toDownloadInfo(param: DownloadParam): DownloadInfo {
        return DownloadInfo(param.url, param.appId, param.packageName).apply {
            flags = param.flags
            actionCode = param.actionCode
            appChannel = param.appChannel
            appName = param.appName
            state = param.downloadStatus
            errCode = param.errorCode
            errMsg = param.errorMsg
            progress = param.progress
            totalBytes = param.totalBytes
            downloadedBytes = param.downloadedBytes
        }
    }

    /**
     * 召回下载监听回调
     */
    private fun notifyListeners(param: DownloadParam) {
        // Converts once and hands the same DownloadInfo to every listener; null slots are skipped.
        val info = toDownloadInfo(param)
        val listSize = listeners.size()
        for (i in 0 until listSize) {
            val curKey = listeners.keyAt(i)
            listeners[curKey]?.onChanged(info)
        }
    }

    override fun removeRecord(downloadInfo: DownloadInfo) {
        GLog.i(TAG, "restartDownload: $downloadInfo")
        val downloadManager = DownloadManager.getInstance(AppUtil.getApplicationContext())
        val downloadRequest = downloadManager.getRequest<DownloadParam>(downloadInfo.url)
        // A download is started again through addRecord only when DownloadManager already holds a
        // request for this URL. An unknown URL is ignored.
        if (downloadRequest != null ) { //重新拉起
            addRecord(downloadInfo)
        }
    }

    override fun addRecord(downloadInfo: DownloadInfo?) {
        GLog.i(TAG, "startDownload, url=${downloadInfo?.url}")
        // A null download info, a null URL or an empty URL starts nothing.
        downloadInfo?.url?.let {
            if (it.isNotEmpty()) {
                val extData = downloadInfo.extData
                // If extData is missing or is not valid JSON, the error is logged and gameCode
                // becomes an empty string, so the download still starts.
                val gameCode = try {
                    JSONObject(downloadInfo.extData).optString("gameCode", "")
                } catch (e: Exception) {
                    GLog.e(TAG, "startDownload parse extData error: $e, extData = $extData")
                    ""
                }

                val downloadParam = DownloadParam(
                    downloadInfo.packageName, gameCode, downloadInfo.appId,
                    it, downloadInfo.appName, downloadInfo.appChannel, downloadInfo.iconUrl, downloadInfo.actionCode
                ).apply {
                    flags = downloadInfo.flags
                }

                NotificationDownloader.startDownload(downloadParam)
            }
        }
    }

    override fun getRecords(): ArrayList<DownloadInfo> {
        GLog.i(TAG, "queryDownload")
        // Returns an empty list when NotificationDownloader holds no params.
        val params = NotificationDownloader.getAllDownloadParams()
        val results: ArrayList<DownloadInfo> = ArrayList()
        for (param in params)
            results.add(toDownloadInfo(param))
        return results
    }

    override fun saveRecord(webView: WebViewHost?, url: String?, userAgent: String?, contentDisposition: String?,
                            mimeType: String?, contentLength: Long) {
        GLog.i(TAG, "onWebViewDownload, url = $url")
        url?.let {
            // Downloads started straight from a page get an empty package name and use the URL's
            // hashCode as a decimal string for appId, so the same URL always gives the same appId.
            NotificationDownloader.startDownload(
                DownloadParam(packageName = "", appId = it.hashCode().toString(), url = url)
            )
        }
    }

    override fun addListener(listener: WebDownloadListener?) {
        GLog.i(TAG, "registerWebDownloadListener listener=$listener")
        listener?.let {
            val id = it.hashCode()
            //只允许添加一个
            if (listeners[id] == null) {
                listeners.put(id, it)
            }
        }
    }

    /**
     * Returns 0 after passing the existing request for this URL to updateRequest. Returns -1 when
     * downloadInfo is null or no request exists for its URL.
     */
    override fun indexOfRecord(downloadInfo: DownloadInfo?): Int {
        GLog.i(TAG, "removeDownload, downloadInfo = $downloadInfo")
        downloadInfo?.let {
            val downloadManager = DownloadManager.getInstance(AppUtil.getApplicationContext())
            val downloadRequest = downloadManager.getRequest<DownloadParam>(downloadInfo.url)
            if (downloadRequest != null) {
                downloadManager.updateRequest(downloadRequest)
                return 0
            }
        }

        return -1
    }
}
