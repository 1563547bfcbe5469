package com.synerio.android.helper.download

import download.DownloadListener
import app.download2.DownloadRequest
import model.DownloadParam

interface DownloadListener2<T> : DownloadListener<T> {
    fun onInstall(installType: Int, packageName: String)
    fun onDownloadAdded(request: DownloadRequest<T>)
    fun onInstallResult(result: Int, downloadParam: DownloadParam)
}
