/*
 * Runs package downloads from one process-wide object. It builds requests for the library
 * DownloadManager and receives that manager's callbacks. Each state change is mirrored into the
 * downloadParams map, the PackageRepo database, a notification handler on the main looper and
 * every registered DownloadListener2. After a download completes, it may check the APK signature
 * on the work handler and then return to the main handler to install it. Package broadcasts from
 * PackageInstallReceiver arrive through onInstall, which clears tasks for added or replaced
 * packages. Saved tasks are reloaded from the database when the object is first used, and
 * loadDownloadApps filters them.
 */
package com.synerio.android.helper.download

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import api.ApiCallback
import app.util3.FileHashUtil
import app.util3.PackageUtils
import com.synerio.android.R
import com.synerio.android.comm.repo.PackageRepo
import com.synerio.android.comm.repo.applyIoSchedulers
import com.synerio.android.helper.util.AppUtil
import com.synerio.android.notification.ApkSignChecker
import com.synerio.android.notification.NotificationParam
import com.synerio.android.notification.NotificationUpdateHandler
import com.tencent.tcomponent.log.GLog
import device.DeviceInfo
import app.download2.DownloadListener2 as DownloadListener
import app.download2.DownloadManager
import app.download2.DownloadRequest
import model.DownloadParam
import app.core.AppPaths
import app.threadpool.ThreadHelper
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object NotificationDownloader : DownloadListener<DownloadParam>,
    PackageInstallReceiver.InstallListener {
    private const val TAG = "NotificationDownloader"
    /**
     * Concatenated directly with the file name in getApkFilePath, with no separator added there.
     */
    private val downloadDir = AppPaths.apkDir
    private val mRepo: PackageRepo = PackageRepo()
    /**
     * In-memory task table keyed by package name. getDownloadParam prefers these entries over a
     * request's own data. startDownload only stores tasks whose package name is non-empty.
     */
    private val downloadParams = ConcurrentHashMap<String, DownloadParam>()
    /**
     * Created on first notification and bound to the main looper, so notifySystemBar's messages
     * are handled on the main thread whatever thread sends them.
     */
    private val updateHandler by lazy { NotificationUpdateHandler(Looper.getMainLooper()) }
    /**
     * Copy-on-write list: each forEach below iterates a snapshot, so adding a listener during a
     * callback does not disturb the loop.
     */
    private val listeners = CopyOnWriteArrayList<DownloadListener2<DownloadParam>>()

    /**
     * Runs once, on first access to the object. The database load is only subscribed here;
     * loadDownloadApps runs when LoadDownloadsCallback succeeds. A receiver for package broadcasts
     * is then registered on the application context, with this object as its install listener.
     */
    init {
        loadDownloadsFromDb()
        PackageInstallReceiver().apply {
            val filter = IntentFilter()
            // Package broadcasts carry a package: data URI, so without this scheme the filter
            // would match none of them.
            filter.addDataScheme("package")
            filter.addAction(Intent.ACTION_PACKAGE_ADDED)
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED)
            AppUtil.getAppContext().registerReceiver(this, filter)
            addListener(this@NotificationDownloader)
        }
    }

    /**
     * Ignores an empty path, which getApkFilePath returns for an empty URL, and a file that does
     * not exist.
     */
    private fun deleteFile(path: String) {
        if (!TextUtils.isEmpty(path)) {
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * Writes the task through PackageRepo.updateTask. Failures are only logged by
     * SaveDownloadCallback, so the map can differ from the database after an error.
     */
    private fun saveToDb(param: DownloadParam) {
        mRepo.updateTask(param).subscribe(SaveDownloadCallback(param))
    }

    /**
     * Chooses how the signature is checked after a completed download. Without flag 1 nothing
     * happens. With flags 1 and 32, a checker built with true parses the stored md5 against the
     * package name; when md5 is empty, forced checking is switched off instead. With flag 1 alone,
     * a checker built from appId and url only is used. Every installing path ends in
     * checkApkSignAndInstall.
     */
    private fun tryAutoInstall(downloadParam: DownloadParam) {
        GLog.i(TAG, "tryAutoInstall, param = $downloadParam")
        if (downloadParam.hasFlag(1)) {
            if (downloadParam.hasFlag(32)) {
                //do check
                val apkSignChecker = ApkSignChecker(downloadParam.appId, downloadParam.url, true)
                if (downloadParam.md5.isNotEmpty()) {
                    apkSignChecker.parseSign(downloadParam.md5, downloadParam.packageName)
                    //do check
                    checkApkSignAndInstall(downloadParam, apkSignChecker)
                } else {
                    GLog.e(TAG, "empty md5, install directly")
                    //empty md5 install直接安装
                    apkSignChecker.setForceCheckSign(false)
                    checkApkSignAndInstall(downloadParam, apkSignChecker)
                }
            } else {
                checkApkSignAndInstall(
                    downloadParam,
                    ApkSignChecker(downloadParam.appId, downloadParam.url)
                )
            }
        } else {
            GLog.d(TAG, "tryAutoInstall not auto install, downloadParam = $downloadParam")
        }
    }

    /**
     * Posts to the work handler so verifySign runs on that handler's thread rather than the
     * caller's; the result comes back through verifyApkSign.
     */
    private fun checkApkSignAndInstall(
        downloadParam: DownloadParam,
        appSign: ApkSignChecker
    ) {
        GLog.i(TAG, "checkApkSignAndInstall start ,downloadParm = $downloadParam, appSign = $appSign")
        ThreadHelper.getWorkHandler().post {
            //auto check 做实际的校验
            verifyApkSign(downloadParam, appSign)
        }
    }

    /**
     * Recomputes the APK path from appId and url, so it matches the destination that startDownload
     * gave the request. The result is posted back to the main handler before any state or listener
     * is touched.
     */
    private fun verifyApkSign(
        downloadParam: DownloadParam,
        appSign: ApkSignChecker
    ) {
        val apkPath = getApkFilePath(downloadParam.appId, downloadParam.url)
        val result = appSign.verifySign(apkPath)
        ThreadHelper.getMainHandler().post {
            //回到主线程后继续操作
            onApkSignChecked(downloadParam, result, apkPath)
        }
    }

    /**
     * Runs on the main handler. downloadStatus becomes 4 whatever the result. A result of 0 starts
     * installation of the APK. Any other value is stored as the error code, and the task is passed
     * to deleteDownloadInfo, its file is deleted and its map entry removed. Listeners receive
     * onInstallResult with the same result in both cases.
     */
    private fun onApkSignChecked(
        downloadParam: DownloadParam,
        result: Int,
        apkPath: String
    ) {
        downloadParam.downloadStatus = 4
        if (result == 0) {
            PackageUtils.installApk(AppUtil.getAppContext(), apkPath)
        } else {
            downloadParam.errorCode = result
            downloadParam.errorMsg = "checkApkSign error"
            GLog.e(TAG, "checkAppSign fail result=$result")
            deleteDownloadInfo(downloadParam.packageName)
            deleteApkFileAsync(apkPath)
            downloadParams.remove(downloadParam.packageName)
        }
        listeners.forEach {
            it.onInstallResult(result, downloadParam)
        }
    }

    /**
     * Handles the manager's onStart callback. The task goes to deleteDownloadInfo, its APK and map
     * entry are removed, the notification gets behavior 9, and onStart is forwarded to listeners.
     */
    private fun removeDownload(request: DownloadRequest<DownloadParam>) {
        val downloadParam = request.data
        deleteDownloadInfo(downloadParam.packageName)
        // Uses the request's own data, not the map entry, to compute the APK path.
        deleteApkFileAsync(getApkFilePath(downloadParam.appId, downloadParam.url))
        downloadParams.remove(downloadParam.packageName)
        notifySystemBar(9, downloadParam)
        listeners.forEach {
            it.onStart(request)
        }
    }

    /**
     * Hands the package name to PackageRepo.addPackageTask. DeleteInfoCallback only logs the
     * outcome, and callers do not wait for it.
     */
    private fun deleteDownloadInfo(packageName: String) {
        mRepo.addPackageTask(packageName).subscribe(DeleteInfoCallback(packageName))
    }

    /**
     * Returns the map entry for the request's package when one exists, else the request's own
     * data, so state loaded from the database or set earlier wins over what the manager carries.
     * Returns null, with an error log, when the request or its data is null; every callback then
     * does nothing.
     */
    private fun getDownloadParam(request: DownloadRequest<DownloadParam>?): DownloadParam? {
        if (request != null && request.data != null) {
            val param = request.data
            val packageName = param.packageName
            return downloadParams[packageName] ?: param
        }
        GLog.e(TAG, "getDownloadParamByRequest error, request = $request")
        return null
    }

    private fun getHandler(): NotificationUpdateHandler {
        return updateHandler
    }

    /**
     * Subscribed with applyIoSchedulers. A successful result reaches loadDownloadApps through
     * LoadDownloadsCallback, and errors are only logged.
     */
    private fun loadDownloadsFromDb() {
        mRepo.getTasks().applyIoSchedulers().subscribe(LoadDownloadsCallback())
    }

    /**
     * Only tasks with flag 8 produce notifications. The behavior code becomes Message.what, and a
     * NotificationParam travels in the Bundle under notice_params. Codes sent in this file: 2 from
     * startDownload, 4 on progress, 8 on completion, 16 on error, 32 on pause and 9 on removal.
     */
    private fun notifySystemBar(behavior: Int, param: DownloadParam) {
        if (param.hasFlag(8)) {
            GLog.i(TAG, "notifySystemBar what=$behavior,appId=" + param.appId)
            val context = AppUtil.getAppContext()
            // Shadows the parameter, yet the arguments below still read the original
            // DownloadParam, because the new name is not in scope inside its own initializer. The
            // last argument is 1 when flag 1 is set, else 0.
            val param = NotificationParam(
                param.appName,
                context.getString(R.string.game_downloading),
                param.packageName,
                param.url,
                getApkFilePath(param.appId, param.url),
                param.packageName,
                1,
                param.progress,
                System.currentTimeMillis(),
                param.coverUrl,
                if (param.hasFlag(1)) 1.toByte() else 0.toByte()
            )
            val data = Bundle()
            data.putSerializable("notice_params", param)
            val message = getHandler().obtainMessage()
            message.what = behavior
            message.data = data
            getHandler().sendMessage(message)
        }
    }

    /**
     * ThreadHelper.runAsync gets no callback, so nothing reports whether the file was removed.
     */
    private fun deleteApkFileAsync(path: String) {
        ThreadHelper.runAsync<Unit>(
            { deleteFile(path) },
            null,
            false
        )
    }

    //-----------------接口实现---------------------------------------------
    fun startDownload(downloadParam: DownloadParam) {
        // An empty URL is only logged. Otherwise actionCode selects the work: 0 or 2 enqueue a new
        // request, 1 removes one, and any other value does nothing.
        if (downloadParam.url.isNotEmpty()) {
            GLog.i(TAG, "startDownload downloadParam: $downloadParam")
            val dm: DownloadManager = DownloadManager.getInstance(AppUtil.getAppContext())
            val downloadPath = getApkFilePath(downloadParam.appId, downloadParam.url)
            when (downloadParam.actionCode) {
                0, 2 -> {
                    // The request's destination is the same path that getApkFilePath later gives
                    // for signature checks and cleanup.
                    val request = DownloadRequest<DownloadParam>(downloadParam.url)
                    request.setData(downloadParam)
                    request.setDestinationPath(downloadPath)
                    request.addListener(this)
                    dm.addRequest(request)

                    // Only tasks with a package name are tracked and saved. Listeners hear
                    // onDownloadAdded, and startTime is stamped, only the first time a package
                    // appears in the map. A repeat call for a tracked package just replaces the
                    // entry and saves it again.
                    if (downloadParam.packageName.isNotEmpty()) {
                        if (downloadParams[downloadParam.packageName] == null) {
                            listeners.forEach {
                                it.onDownloadAdded(request)
                            }
                            request.data.startTime = System.currentTimeMillis()
                        }
                        downloadParams[downloadParam.packageName] = downloadParam
                        saveToDb(downloadParam)
                    }

                    // Sent whether or not the package name was empty.
                    notifySystemBar(
                        2,
                        downloadParam
                    )
                }

                // An existing request is deleted through the manager; if the manager has none for
                // this URL, removeRequest is called with the URL. The map and database are not
                // touched here.
                1 -> {
                    val request = dm.getRequest<DownloadParam>(downloadParam.url)
                    if (request != null) {
                        dm.deleteRequest(request)
                    } else if (downloadParam.url.isNotEmpty()) {
                        dm.removeRequest(downloadParam.url)
                    }
                }
            }
        } else {
            GLog.e(TAG, "startDownload downloadParam is null")
        }
    }

    /**
     * PackageInstallReceiver calls this with 6 for an added package, 9 for a removed one and 13
     * for a replaced one. For 6 and 13, a tracked task gets status 5 and is passed to
     * deleteDownloadInfo, its APK is deleted and its map entry removed. Listeners hear every type,
     * whether or not the package was tracked.
     */
    override fun onInstall(installType: Int, packageName: String) {
        GLog.i(TAG, "onInstall installType = $installType, packageName = $packageName")
        if ((installType == 6 || installType == 13) && packageName.isNotEmpty()) {
            val param = downloadParams[packageName]
            if (param != null) {
                param.downloadStatus = 5
                deleteDownloadInfo(packageName)
                deleteApkFileAsync(getApkFilePath(param.appId, param.url))
                downloadParams.remove(packageName)
            }
        }
        listeners.forEach {
            it.onInstall(installType, packageName)
        }
    }

    /**
     * Treated as a cancel, as its log says. A resolvable request goes to removeDownload, which
     * also forwards onStart to listeners.
     */
    override fun onStart(request: DownloadRequest<DownloadParam>?) {
        val downloadParam = getDownloadParam(request)
        GLog.i(TAG, "onDownloadCancel, downloadParam = $downloadParam")
        if (downloadParam != null) {
            removeDownload(request!!)
        }
    }

    /**
     * Pause, error, completion and progress share one order: resolve the task, update the
     * notification, change the task, write it back to the request, the map and the database, then
     * call listeners.
     */
    override fun onPause(request: DownloadRequest<DownloadParam>?) {
        val downloadParam = getDownloadParam(request)
        GLog.i(TAG, "onDownloadPaused, downloadParam = $downloadParam")
        if (downloadParam != null) {
            notifySystemBar(32, downloadParam)
            downloadParam.markPaused()
            // The request data and the map entry now refer to the same object, so later callbacks
            // see this change through either one.
            request!!.setData(downloadParam)
            downloadParams[downloadParam.packageName] = downloadParam
            saveToDb(downloadParam)
            listeners.forEach {
                it.onPause(request)
            }
        }
    }

    override fun onError(request: DownloadRequest<DownloadParam>?, code: Int, msg: String?) {
        val downloadParam = getDownloadParam(request)
        GLog.i(TAG, "onDownloadFailed, downloadParam = $downloadParam")
        if (downloadParam != null) {
            notifySystemBar(16, downloadParam)
            // A null msg is replaced by default text before it is stored; listeners still receive
            // the original msg.
            downloadParam.setError(code, msg ?: "download error")
            request!!.setData(downloadParam)
            downloadParams[downloadParam.packageName] = downloadParam
            saveToDb(downloadParam)
            listeners.forEach {
                it.onError(request, code, msg)
            }
        }
    }

    override fun onComplete(request: DownloadRequest<DownloadParam>?) {
        val downloadParam = getDownloadParam(request)
        GLog.i(TAG, "onDownloadComplete, downloadParam = $downloadParam")
        if (downloadParam != null) {
            notifySystemBar(8, downloadParam)
            downloadParam.markCompleted()
            request!!.setData(downloadParam)
            downloadParams[downloadParam.packageName] = downloadParam
            saveToDb(downloadParam)
            listeners.forEach {
                it.onComplete(request)
            }
            // Runs after listeners hear onComplete, so they see the completed state before any
            // signature check starts.
            tryAutoInstall(downloadParam)
        }
    }

    override fun onProgress(
        request: DownloadRequest<DownloadParam>?,
        totalBytes: Long,
        downloadedBytes: Long,
        progress: Int
    ) {
        val downloadParam = getDownloadParam(request)
        if (downloadParam == null) {
            GLog.i(TAG, "onProgress Failed, downloadParam = null")
            return
        }
        val context = AppUtil.getAppContext()
        // With flag 2 set and no Wi-Fi, the request is deleted from the manager. The method then
        // returns before the task, notification, database or listeners are updated.
        if (downloadParam.hasFlag(2) && !DeviceInfo.isWifiConnected(
                context
            )
        ) {
            GLog.i(TAG, "download request is paused because of app download require wifi")
            DownloadManager.getInstance(context).deleteRequest(request!!)
            return
        }
        notifySystemBar(4, downloadParam)
        downloadParam.updateProgress(progress, downloadedBytes, totalBytes)
        request!!.setData(downloadParam)
        downloadParams[downloadParam.packageName] = downloadParam
        // Every progress callback also writes the task to the database.
        saveToDb(downloadParam)
        listeners.forEach {
            // Inside the loop, so this line is logged once per listener.
            GLog.i(
                TAG,
                "ondownload progress = $progress, package = ${request.data.packageName}"
            )
            it.onProgress(request, totalBytes, downloadedBytes, progress)
        }
    }

    //------------------BAS INTERFACE---------------------------------------------
    fun addListener(listener: DownloadListener2<DownloadParam>) {
        // A listener equal to one already present is skipped.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    //-----------------public api---------------------------------------------
    fun findDownloadParam(packageName: String): DownloadParam? {
        // Only tasks still tracked are found; packages cleared by install, removal or a failed
        // check give null.
        return downloadParams[packageName]
    }

    /**
     * Copies the map's values into a new list, so callers can change the list without touching the
     * map; the task objects themselves are shared.
     */
    fun getAllDownloadParams(): ArrayList<DownloadParam> {
        val params = ArrayList<DownloadParam>()
        downloadParams.forEach {
            params.add(it.value)
        }
        return params
    }

    /**
     * Builds a file name from the URL hash, prefixed with appId and an underscore when appId is
     * set. With appId 42 and a URL hashing to h, the path is downloadDir followed by 42_h.apk;
     * with an empty appId it is h.apk. An empty URL gives an empty string.
     */
    fun getApkFilePath(appId: String, url: String): String {
        if (url.isNotEmpty()) {
            val urlHash = FileHashUtil.hash(url)
            return if (appId.isEmpty()) {
                downloadDir + urlHash + ".apk"
            } else {
                downloadDir + appId + "_" + urlHash + ".apk"
            }
        }
        return ""
    }

    //添加到map -----------------------------------------------------------------------------
    fun loadDownloadApps(data: List<DownloadParam>): List<DownloadParam> {
        // Merges database tasks into the map and returns the ones kept. A status of 0 or -1 first
        // becomes 1 when progress is below 100 and 2 at 100, so a row with status -1 and progress
        // 40 becomes 1.
        val loadDownloadTasks = ArrayList<DownloadParam>()
        data.forEach { param ->
            GLog.d(TAG, "loadDownloadApps from db:$param")
            if (param.downloadStatus == 0 || param.downloadStatus == -1) {
                param.downloadStatus =
                    if (param.progress < 100) 1 else 2
            }
            //判断我们是否有下载过
            val savedParam = downloadParams[param.packageName]
            // When the map already holds this package with status 0, its status, progress, path,
            // start time, size and md5 replace the loaded values.
            if (savedParam != null && savedParam.downloadStatus == 0) {
                param.downloadStatus = savedParam.downloadStatus
                param.progress = savedParam.progress
                param.savePath = savedParam.savePath
                param.startTime = savedParam.startTime
                param.totalBytes = savedParam.totalBytes
                param.md5 = savedParam.md5
            }
            //判断apk是否安装，和apk文件是否存在有效
            val isInstalled = PackageUtils.isPackageInstalled(
                AppUtil.getAppContext(),
                param.packageName
            )
            // True only for rows with status 2 or 4 whose APK file is missing; rows with other
            // statuses are kept even without a file.
            val isApkExist = (param.downloadStatus == 2 || param.downloadStatus == 4) &&
                    !File(getApkFilePath(param.appId, param.url)).exists()
            // A row is kept only when its package is not installed and it is not a 2 or 4 row
            // without its file. Other rows go to deleteDownloadInfo and stay out of the map. For
            // example, status 2 with its file gone is dropped, while status 1 with its file gone
            // is kept.
            if (!isInstalled && !isApkExist) {
                loadDownloadTasks.add(param)
                downloadParams[param.packageName] = param
            } else {
                deleteDownloadInfo(param.packageName)
            }
        }
        return loadDownloadTasks
    }
    //添加到map -----------------------------------------------------------------------------

//-------------回调------------------------------------------------
    class LoadDownloadsCallback : ApiCallback<List<DownloadParam>>() {
        override fun onError(code: Int, msg: String, data: List<DownloadParam>?) {
            GLog.e(
                TAG,
                "loadDownloadApps exception: code = $code, errorMsg = $msg"
            )
        }

        /**
         * The returned list is unused; only the map update matters here.
         */
        override fun onSuccess(data: List<DownloadParam>) {
            loadDownloadApps(data)
        }
    }

    /**
     * Holds the task only for the error log; success does nothing.
     */
    class SaveDownloadCallback(private val param: DownloadParam) : ApiCallback<Unit>() {
        override fun onError(code: Int, msg: String, data: Unit?) {
            GLog.e(
                TAG,
                "saveDownloadToDb exception:$msg, package = ${param.packageName}"
            )
        }

        override fun onSuccess(data: Unit) {

        }
    }

    class DeleteInfoCallback(private val packageName: String) : ApiCallback<Unit>() {
        /**
         * Both outcomes are only logged.
         */
        override fun onError(code: Int, msg: String, data: Unit?) {
            GLog.i(
                TAG,
                "deleteDownloadApkInfo fail, errorMsg = $code, packageName=$packageName"
            )
        }

        override fun onSuccess(data: Unit) {
            GLog.i(TAG, "deleteDownloadApkInfo success, packageName=$packageName")
        }
    }
}
