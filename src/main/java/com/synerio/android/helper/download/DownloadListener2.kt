/*
 * Extends the library download listener with callbacks for install events, newly added downloads
 * and install verification results.
 */
package com.synerio.android.helper.download

import app.download2.DownloadRequest
import model.DownloadParam

interface DownloadListener2<T> : app.download2.DownloadListener2<T> {
    fun onInstall(installType: Int, packageName: String)
    fun onDownloadAdded(request: DownloadRequest<T>)
    fun onInstallResult(result: Int, downloadParam: DownloadParam)
}
